/*
 * Predicate that holds when a Character is in the given collection; SymbolSet passes it to
 * removeIf to drop excluded characters.
 */
package grammar.node;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.function.Predicate;

public final
class CollectionPredicate implements Predicate {

    public
    final Collection collection;

    public
    CollectionPredicate(final AbstractCollection abstractCollection) {
        collection = abstractCollection;
    }

    @Override
    public final
    boolean test(final Object value) {
        return collection.contains((Character) value);
    }
}
