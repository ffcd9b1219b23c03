/*
 * Builds a capturing group's symbol and records it in the shared groups map under its index. It
 * then points every back-reference already waiting for that index at it.
 */
package grammar.factory;

import symbol.GroupRefSymbol;
import symbol.Symbol;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final
class GroupCaptureSupplier implements Supplier {

    public
    GroupCaptureSupplier(final ListSymbolSupplier supplier, final Map pendingRefs, final Map groups, final int index) {
        this.supplier = supplier;
        this.pendingRefs = pendingRefs;
        this.groups = groups;
        this.index = index;
    }

    public final Supplier supplier;

    public final Map pendingRefs;

    public final Map groups;

    public final int index;

    @Override
    public final
    Object get() {
        final Symbol symbol = (Symbol) supplier.get();
        // Stored before pending references are resolved, so GroupRefSupplier calls made after this
        // point find the group at once instead of waiting in pendingRefs.
        groups.put(index, symbol);
        // Resolve references that were created before this group was built
        ((List) pendingRefs.getOrDefault(index, Collections.emptyList()))
                .forEach(ref -> ((GroupRefSymbol) ref).target = symbol);
        return symbol;
    }
}
