/*
 * Builds a back-reference symbol for a group index and resolves it at once when that group is
 * already in the groups map.
 */
package grammar.factory;

import symbol.GroupRefSymbol;
import symbol.Symbol;
import symbol.SymbolFunction;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final
class GroupRefSupplier implements Supplier {

    public
    GroupRefSupplier(final Map pendingRefs, final Map groups, final int index) {
        this.pendingRefs = pendingRefs;
        this.groups = groups;
        this.index = index;
    }

    public final Map pendingRefs;

    public final Map groups;

    public final int index;

    @Override
    public final
    Object get() {
        final GroupRefSymbol ref = new GroupRefSymbol();
        ref.backReference = true;
        final Symbol group = (Symbol) groups.get(index);
        // A missing group leaves target unset until the GroupCaptureSupplier for this index runs.
        if (group != null) {
            ref.target = group;
        }
        // Registered so that a group built later can still resolve this reference
        ((List) pendingRefs.computeIfAbsent(index, new SymbolFunction(4))).add(ref);
        return ref;
    }
}
