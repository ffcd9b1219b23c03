/*
 * Abstract base that joins the count()-bearing collection with the List interface.
 */
package collections.deque;

import java.util.List;

public abstract class SizedList extends SizedCollection implements List {
}
