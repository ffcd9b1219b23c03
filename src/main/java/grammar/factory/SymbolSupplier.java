/*
 * Deferred factory for leaf symbols. Kind 0 wraps a Character[] in a CharSetSymbol; any other kind
 * builds a string symbol through createStringSymbol, which subclasses override to change the
 * symbol built.
 */
package grammar.factory;

import symbol.CharSetSymbol;
import symbol.SequenceSymbol;
import symbol.Symbol;

import java.io.Serializable;
import java.util.function.Supplier;

public
class SymbolSupplier implements Supplier {

    public
    SymbolSupplier(final Serializable value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    // 0: value is a Character[]; otherwise value is a String
    public
    final int kind;

    public
    final Serializable value;

    public
    Symbol createStringSymbol() {
        // Reached for every kind except 0, so value must then be a String or this cast throws
        // ClassCastException.
        return new SequenceSymbol((String) value);
    }

    @Override
    public
    Object get() {
        switch (kind) {
            case 0: {
                return new CharSetSymbol((Character[]) value);
            }
            default: {
                return createStringSymbol();
            }
        }
    }
}
