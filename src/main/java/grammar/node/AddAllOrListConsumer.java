/*
 * Consumer that adds what it receives to one collection: kind 0 adds every element of a received
 * collection, and any other kind adds the value itself as a SymbolSet.
 */
package grammar.node;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public final
class AddAllOrListConsumer implements Consumer {

    public
    AddAllOrListConsumer(final int kind, final Collection collection) {
        this.kind = kind;
        this.collection = collection;
    }

    // 0: add all elements of a collection, otherwise add a single symbol set
    public final int kind;

    public final Collection collection;

    @Override
    public final
    void accept(final Object value) {
        // Other kinds cast the target to List, so it must be a List, and the value must be a
        // SymbolSet.
        switch (kind) {
            case 0: {
                collection.addAll((Collection) value);
                return;
            }
            default: {
                ((List) collection).add((SymbolSet) value);
            }
        }
    }
}
