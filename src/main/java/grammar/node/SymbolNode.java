/*
 * Leaf grammar node with two forms. A literal string is added as a case-insensitive or a plain
 * string supplier, depending on a setting. A negated node is added as a pattern over repeated
 * printable characters.
 */
package grammar.node;

import build.BuildContext;
import grammar.factory.PatternSupplier;
import grammar.factory.RegexSymbolSupplier;
import grammar.factory.RepeatSupplier;
import grammar.factory.SymbolSupplier;
import options.OptionLookup;
import support.Settings;

import java.util.List;
import java.util.Optional;

public final
class SymbolNode extends Node {

    // 0: final symbol (payload is the String), 1: negated symbol (payload is the Node)
    public
    final int kind;

    public
    final Object payload;

    public
    SymbolNode(final String name) {
        super(name);
        kind = 0;
        payload = name;
    }

    public
    SymbolNode(final String name, final Node negated) {
        super(name);
        kind = 1;
        payload = negated;
    }

    @Override
    public final
    void apply(final BuildContext context) {
        switch (kind) {
            case 0: {
                final List suppliers = (List) context.suppliers;
                Settings.requireConfig(context.config);
                // The Optional starts empty, so the flag always comes from
                // Settings.defaultValue(2) through Boolean.parseBoolean; anything but a
                // case-insensitive "true" selects the plain SymbolSupplier.
                if (Boolean.parseBoolean((String) Optional.ofNullable(null).map(new OptionLookup(2))
                        .orElse(Settings.defaultValue(2)))) {
                    suppliers.add(new RegexSymbolSupplier((String) payload, 1));
                } else {
                    suppliers.add(new SymbolSupplier((String) payload, 1));
                }
                return;
            }
            default: {
                final List suppliers = (List) context.suppliers;
                final Character[] characterArr = SymbolSet.PRINTABLE;
                // Cloned so the supplier never holds the shared static PRINTABLE array itself.
                final Character[] characterArr2 = (Character[]) characterArr.clone();
                // Repetition bounds 0 and -1 are handed to RepeatSymbol unchanged.
                final RepeatSupplier repeatSupplier = new RepeatSupplier(new SymbolSupplier(characterArr2, 0), 0, -1);
                // The regex comes from the node's name, not from the negated node in payload,
                // which only toString reads.
                suppliers.add(new PatternSupplier(name, repeatSupplier));
            }
        }
    }

    @Override
    public final
    String toString() {
        switch (kind) {
            case 0: {
                return "FinalSymbol{'" + (String) payload + "'}";
            }
            default: {
                return "NotSymbol{" + (Node) payload + "}";
            }
        }
    }
}
