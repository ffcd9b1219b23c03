/*
 * Grammar node for a back-reference to a group index. It adds a GroupRefSupplier, so the reference
 * resolves whether the group symbol is built before or after it.
 */
package grammar.node;

import build.BuildContext;
import grammar.factory.GroupRefSupplier;

import java.util.List;
import java.util.Map;

public final
class GroupRefNode extends Node {

    public
    final int index;

    @Override
    public final
    void apply(final BuildContext context) {
        ((List) context.suppliers).add(new GroupRefSupplier((Map) context.pendingRefs, (Map) context.groups, index));
    }

    @Override
    public final
    String toString() {
        return "GroupRef{" + index + "}";
    }

    public
    GroupRefNode(final String s, final int i) {
        super(s);
        index = i;
    }
}
