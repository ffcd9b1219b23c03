/*
 * Consumer that adds or removes each Character it receives in one set, as kind selects; SymbolSet
 * uses it to apply case variants to a character set.
 */
package grammar.node;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final
class SetAddRemoveConsumer implements Consumer {

    public
    SetAddRemoveConsumer(final HashSet set, final int kind) {
        this.kind = kind;
        this.set = set;
    }

    // 0: add to the set, otherwise remove from it
    public final int kind;

    public final Set set;

    @Override
    public final
    void accept(final Object value) {
        // Any value that is not a Character makes this cast throw ClassCastException.
        final Character character = (Character) value;
        switch (kind) {
            case 0: {
                set.add(character);
                return;
            }
            default: {
                set.remove(character);
            }
        }
    }
}
