/*
 * Turns a list of child suppliers into one symbol when get is called. Kind 0 builds a ChoiceSymbol
 * from the items after two SymbolFunction stream steps; any other kind builds a sequence.
 */
package grammar.factory;

import symbol.ChoiceSymbol;
import symbol.SequenceSymbol;
import symbol.Symbol;
import symbol.SymbolFunction;

import java.util.List;
import java.util.function.Supplier;

public final
class ListSymbolSupplier implements Supplier {

    // 0: choice over all items; otherwise a sequence of the items
    public
    final int kind;

    public
    final List items;

    public
    ListSymbolSupplier(final List items, final int kind) {
        this.kind = kind;
        this.items = items;
    }

    public final
    Symbol build() {
        switch (kind) {
            case 0: {
                // ArrayFactory(0) gives toArray a Symbol[] of the stream's size, so the cast to
                // Symbol[] holds.
                final Symbol[] symbols = (Symbol[]) items.stream().flatMap(new SymbolFunction(2))
                        .map(new SymbolFunction(3)).toArray(new ArrayFactory(0));
                return new ChoiceSymbol(symbols);
            }
            default: {
                // A single child is built directly instead of being wrapped in a one-element
                // sequence; an empty list still becomes a SequenceSymbol.
                if (items.size() == 1) {
                    return (Symbol) ((Supplier) items.get(0)).get();
                }
                return new SequenceSymbol(items);
            }
        }
    }

    @Override
    public final
    Object get() {
        return build();
    }
}
