/*
 * Null-safe equality and parameter checks shared by the result and dispatch classes.
 */
package util.result;

public
class Checks {

    public static
    boolean areEqual(final Object first, final Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static
    void checkNotNullParameter(final Object value, final String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
