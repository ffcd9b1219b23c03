/*
 * Immutable holder of two values with equality on both components; hashCode combines the same two
 * fields, so equal pairs hash alike and work as map keys.
 */
package util.result;

import java.io.Serializable;

/**
 * Represents a pair of two values.
 *
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 */
public final
class Pair implements Serializable {

    public final Object first;

    public final Object second;

    public
    Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final
    boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair other = (Pair) o;
        if (!Checks.areEqual(first, other.first)) {
            return false;
        }
        if (!Checks.areEqual(second, other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final
    int hashCode() {
        // Null components hash as 0. If first hashes to 2 and second to 5, the result is 2 * 31 +
        // 5 = 67, so swapped components usually hash differently.
        final int result = (first == null ? 0 : first.hashCode()) * 31;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final
    String toString() {
        return "(" + first + ", " + second + ")";
    }
}
