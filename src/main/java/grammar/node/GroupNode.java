/*
 * Grammar node for a numbered capturing group. Its child is built in a child context that shares
 * the reference and group maps. The resulting suppliers are wrapped first as a sequence, then as a
 * GroupCaptureSupplier that registers the built symbol under index.
 */
package grammar.node;

import build.BuildContext;
import grammar.factory.GroupCaptureSupplier;
import grammar.factory.ListSymbolSupplier;
import support.Settings;

import java.util.List;
import java.util.Map;

public final
class GroupNode extends Node {

    public
    final Node child;

    public
    final int index;

    @Override
    public final
    void apply(final BuildContext context) {
        final Map pendingRefs = (Map) context.pendingRefs;
        final Map groups = (Map) context.groups;
        Settings.requireConfig(context.config);
        final BuildContext inner = new BuildContext(pendingRefs, groups);
        child.apply(inner);
        // Kind 1 means a single child supplier is used directly rather than wrapped in a
        // one-element sequence.
        final ListSymbolSupplier listSymbolSupplier = new ListSymbolSupplier((List) inner.suppliers, 1);
        final Map pendingRefs1 = (Map) context.pendingRefs;
        final Map groups1 = (Map) context.groups;
        final int i = this.index;
        ((List) context.suppliers).add(new GroupCaptureSupplier(listSymbolSupplier, pendingRefs1, groups1, i));
    }

    @Override
    public final
    String toString() {
        return "Group[" + index + "]{" + child + "}";
    }

    public
    GroupNode(final int index, final Node child, final String name) {
        super(name);
        this.child = child;
        this.index = index;
    }
}
