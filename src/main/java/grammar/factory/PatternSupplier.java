/*
 * Pairs a compiled regular expression with a repeat supplier; each get builds a fresh inner symbol
 * but shares the one Pattern.
 */
package grammar.factory;

import symbol.PatternSymbol;
import symbol.Symbol;

import java.util.function.Supplier;
import java.util.regex.Pattern;

public final
class PatternSupplier implements Supplier {

    public
    PatternSupplier(final String regex, final RepeatSupplier repeatSupplier) {
        // Compiling here makes a malformed regex throw PatternSyntaxException at construction, not
        // at get.
        pattern = Pattern.compile(regex);
        inner = repeatSupplier;
    }

    public final
    Pattern pattern;

    public
    final Supplier inner;

    @Override
    public final
    Object get() {
        return new PatternSymbol((Symbol) inner.get(), pattern);
    }
}
