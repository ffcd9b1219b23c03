/*
 * Wraps the Throwable of a failed result. Two failures are equal when their exceptions match
 * through Checks.areEqual, and the hash is the exception's own hash.
 */
package util.result;

import java.io.Serializable;

/**
 * Holds the exception of a failed result.
 */
public final
class Failure implements Serializable {

    public
    Failure(final Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    /**
     * The encapsulated exception.
     */
    public final
    Throwable exception;

    @Override
    public final
    boolean equals(final Object o) {
        // Only another Failure can compare equal; any other type, and null, yields false.
        if (o instanceof Failure) {
            final Throwable other = ((Failure) o).exception;
            if (Checks.areEqual(exception, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final
    int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final
    String toString() {
        return "Failure(" + exception + ")";
    }
}
