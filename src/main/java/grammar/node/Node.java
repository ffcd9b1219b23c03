/*
 * Base of the grammar tree: each node carries a name and adds its symbol suppliers to a
 * BuildContext in apply.
 */
package grammar.node;

import build.BuildContext;

public abstract
class Node {

    public
    final String name;

    public abstract
    void apply(final BuildContext context);

    public
    Node(final String name) {
        this.name = name;
    }
}
