/*
 * Grammar node for an ordered list of children that acts as a choice (kind 0) or as a sequence. A
 * choice is handed to the context's addChoice. A sequence builds its children in a child context
 * and adds one ListSymbolSupplier for them to the parent.
 */
package grammar.node;

import build.BuildContext;
import grammar.factory.ListSymbolSupplier;
import support.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final
class ChoiceOrSequenceNode extends Node {

    public
    final Node[] children;

    @Override
    public final
    void apply(final BuildContext context) {
        switch (kind) {
            case 0: {
                context.addChoice(this);
                return;
            }
            default: {
                final Map pendingRefs = (Map) context.pendingRefs;
                final Map groups = (Map) context.groups;
                Settings.requireConfig(context.config);
                // The child context shares pendingRefs and groups with the parent, so groups and
                // references in nested children resolve against the same maps.
                final BuildContext inner = new BuildContext(pendingRefs, groups);
                for(final Node node : children) {
                    node.apply(inner);
                }
                ((List) context.suppliers).add(new ListSymbolSupplier((List) inner.suppliers, 1));
            }
        }
    }

    @Override
    public final
    String toString() {
        switch (kind) {
            case 0: {
                return "Choice" + Arrays.toString(children);
            }
            default: {
                return "Sequence" + Arrays.toString(children);
            }
        }
    }

    public
    ChoiceOrSequenceNode(final String name, final Node[] nodeArr, final int kind) {
        super(name);
        this.kind = kind;
        children = nodeArr;
    }

    // 0: choice, otherwise sequence
    public final
    int kind;
}
