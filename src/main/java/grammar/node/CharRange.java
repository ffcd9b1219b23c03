/*
 * Pair of character bounds stored as ints, with predefined ranges for lowercase letters, uppercase
 * letters and digits; DIGITS holds 48 and 57.
 */
package grammar.node;

public final
class CharRange {

    public
    final int from;

    public
    final int to;

    public static final
    CharRange ASCII_LOWER = new CharRange('a', 'z');

    public static final
    CharRange ASCII_UPPER = new CharRange('A', 'Z');

    public static final
    CharRange DIGITS = new CharRange('0', '9');

    public
    CharRange(final char from, final char to) {
        this.from = from;
        this.to = to;
    }
}
