/*
 * Creates a new RepeatSymbol on each get from the inner supplier, which is passed unbuilt, and the
 * min and max bounds; SymbolNode passes 0 and -1.
 */
package grammar.factory;

import symbol.RepeatSymbol;

import java.util.function.Supplier;

public final
class RepeatSupplier implements Supplier {

    public
    final int min;

    public
    final int max;

    public
    final Supplier inner;

    public
    RepeatSupplier(final Supplier inner, final int min, final int max) {
        this.min = min;
        this.max = max;
        this.inner = inner;
    }

    @Override
    public final
    Object get() {
        return new RepeatSymbol(inner, min, max);
    }
}
