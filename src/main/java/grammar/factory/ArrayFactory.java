/*
 * Int-keyed factory selected by kind: kinds 0 and 2 allocate arrays of the given length, as a
 * generator for Stream.toArray, while kinds 1 and 3 box the int as a char.
 */
package grammar.factory;

import symbol.Symbol;
import util.CharacterArrayHolder;

import java.util.function.IntFunction;

public final
class ArrayFactory implements IntFunction {

    public
    final int kind;

    public
    ArrayFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final
    Object apply(final int value) {
        switch (kind) {
            case 0: {
                return new Symbol[value];
            }
            case 1: {
                // The cast keeps only the low 16 bits, so 65 and 65601 both yield 'A'.
                return (char) value;
            }
            case 2: {
                return new Character[value];
            }
            case 3: {
                Character[] empty = CharacterArrayHolder.EMPTY;
                return (char) value;
            }
            default: {
                Character[] empty = CharacterArrayHolder.EMPTY;
                return new Character[value];
            }
        }
    }
}
