/*
 * Grammar node that repeats its child between min and max times. The child is built in a context
 * that shares the group maps, and its suppliers are wrapped as a sequence. That sequence becomes
 * the inner supplier of a RepeatSupplier added to the parent.
 */
package grammar.node;

import build.BuildContext;
import grammar.factory.ListSymbolSupplier;
import grammar.factory.RepeatSupplier;
import support.Settings;

import java.util.List;
import java.util.Map;

public final
class RepeatNode extends Node {

    public final
    Node child;

    public final
    int min;

    public final
    int max;

    @Override
    public final
    void apply(final BuildContext context) {
        final Map pendingRefs = (Map) context.pendingRefs;
        final Map groups = (Map) context.groups;
        Settings.requireConfig(context.config);
        final BuildContext inner = new BuildContext(pendingRefs, groups);
        // Building the child first collects its suppliers in inner, which the RepeatSupplier then
        // wraps.
        child.apply(inner);
        ((List) context.suppliers).add(new RepeatSupplier(new ListSymbolSupplier((List) inner.suppliers, 1), min, max));
    }

    @Override
    public final
    String toString() {
        return "Repeat{" + child + ", aMin=" + min + ", aMax=" + max + "}";
    }

    public
    RepeatNode(final String name, final Node child, final int min, final int max) {
        super(name);
        this.child = child;
        this.min = min;
        this.max = max;
    }
}
