/*
 * Grammar node for a set of characters, given either as included characters (mode 1) or as
 * characters excluded from printable ASCII. The constructor gathers the given characters into
 * complement. getSymbols combines complement with symbolSet once and caches the array, and apply
 * adds a SymbolSupplier for it. When the ignore-case setting is on, apply instead uses a
 * separately cached set that also holds upper and lower case variants.
 */
package grammar.node;

import build.BuildContext;
import grammar.factory.SymbolSupplier;
import options.OptionLookup;
import support.Settings;
import symbol.SymbolFunction;
import util.CharacterArrayHolder;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public final
class SymbolSet extends Node {

    public static final
    Character[] PRINTABLE = new Character[95];

    /**
     * Filled by getSymbols on the first call; later calls return this same array.
     */
    public
    Character[] includedSymbols;

    public
    Character[] cachedSymbols;

    // 1: the given characters are included, otherwise they are excluded from PRINTABLE
    public final
    int mode;

    public final
    HashSet symbolSet;

    /**
     * Characters named by the caller plus those added from the list; an ArrayList that may hold
     * duplicates in mode 1, otherwise a HashSet.
     */
    public final
    AbstractCollection complement;

    static {
        // Printable ASCII characters 32..126
        for(int i = 32; i < 127; i++) {
            // Index i - 32 maps code 32 to slot 0 and code 126 to slot 94, filling all 95 slots.
            PRINTABLE[(i-32)] = (char) i;
        }
    }

    public static
    void addCaseVariants(final AbstractCollection collection, final SetAddRemoveConsumer consumer) {
        for(final Character c : (AbstractCollection<Character>) collection) {
            // Each character first passes its other-case form, so in mode 0 excluding 'x' also
            // excludes 'X'.
            if (Character.isUpperCase(c.charValue())) {
                consumer.accept((char) Character.toLowerCase(c.charValue()));
            } else if (Character.isLowerCase(c.charValue())) {
                consumer.accept((char) Character.toUpperCase(c.charValue()));
            }
            consumer.accept(c);
        }
    }

    @Override
    public final
    void apply(final BuildContext context) {
        Settings.requireConfig(context.config);
        // The Optional starts empty, so the flag always comes from Settings.defaultValue(2).
        final boolean ignoreCase = Boolean.parseBoolean((String) Optional.ofNullable(null).map(new OptionLookup(2))
                .orElse(Settings.defaultValue(2)));
        final List suppliers = (List) context.suppliers;
        if (ignoreCase) {
            if (this.cachedSymbols == null) {
                // Works on a copy, so this path leaves symbolSet and includedSymbols untouched;
                // excluding 'x' gives 93 of 95 characters here but 94 through getSymbols.
                final HashSet hashSet = new HashSet(symbolSet);
                addCaseVariants(complement, mode == 1 ? new SetAddRemoveConsumer(hashSet, 0) : new SetAddRemoveConsumer(hashSet, 1));
                this.cachedSymbols = (Character[]) hashSet.toArray(CharacterArrayHolder.EMPTY);
            }
            suppliers.add(new SymbolSupplier(cachedSymbols, 0));
        } else {
            suppliers.add(new SymbolSupplier(getSymbols(), 0));
        }
    }

    public final
    Character[] getSymbols() {
        if (includedSymbols == null) {
            final AbstractCollection f = complement;
            final Collection b2 = symbolSet;
            if (mode == 1) {
                // symbolSet is changed in place; the includedSymbols check keeps this from running
                // twice.
                b2.addAll(f);
            } else {
                b2.removeIf(new CollectionPredicate(f));
            }
            // HashSet iteration decides the order, so it need not follow the caller's order.
            includedSymbols = (Character[]) b2.toArray(CharacterArrayHolder.EMPTY);
        }
        return includedSymbols;
    }

    @Override
    public final
    String toString() {
        return "SymbolSet{" + Arrays.toString(getSymbols()) + "}";
    }

    public
    SymbolSet(final String name, final List list, final Character[] characterArr, final int i) {
        super(name);
        this.mode = i;
        final AbstractCollection collection;
        if (i == 1) {
            this.symbolSet = new HashSet(95);
            collection = new ArrayList(Arrays.asList(characterArr));
        } else {
            this.symbolSet = new HashSet(Arrays.asList(PRINTABLE));
            collection = new HashSet(Arrays.asList(characterArr));
        }
        this.complement = collection;
        // Each list item is mapped by SymbolFunction(5); the result must be a Collection and is
        // added to complement in full.
        final Stream stream = list.stream().map(new SymbolFunction(5));
        stream.forEach(new AddAllOrListConsumer(0, complement));
    }


    public
    SymbolSet(final String name, final Character[] characterArr, final int i) {
        this(name, Collections.emptyList(), characterArr, i);
    }
}
