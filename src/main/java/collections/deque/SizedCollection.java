/*
 * Abstract collection base that adds an abstract count() method to the Collection contract.
 */
package collections.deque;

import java.util.Collection;

public abstract class SizedCollection implements Collection {

	public abstract int count();

}
