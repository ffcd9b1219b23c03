/*
 * SymbolSupplier variant whose get ignores kind and always builds an IgnoreCaseSymbol from the
 * value, which therefore must be a String.
 */
package grammar.factory;

import symbol.IgnoreCaseSymbol;
import symbol.Symbol;

import java.io.Serializable;

public final
class RegexSymbolSupplier extends SymbolSupplier {

    public
    RegexSymbolSupplier(final Serializable serializable, final int kind) {
        super(serializable, kind);
    }

    @Override
    public final
    Symbol createStringSymbol() {
        return new IgnoreCaseSymbol((String) value);
    }

    @Override
    public final
    Object get() {
        return createStringSymbol();
    }
}
