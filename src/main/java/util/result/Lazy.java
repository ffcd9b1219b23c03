/*
 * Computes a value on the first getValue call and caches it for all later calls. An Uninitialized
 * sentinel marks the empty state, so a producer that returns null is still cached. Double-checked
 * locking on the instance itself keeps the producer from running twice.
 */
package util.result;

import androidx.activity.q_2;
import function.Producer;

import java.io.Serializable;

/**
 * Represents a value with lazy initialization.
 */
public final
class Lazy implements Serializable {

    public volatile
    Object value;

    public final
    Object lock;

    public final
    Object getValue() {
        final Object current = value;
        final Uninitialized uninitialized = Uninitialized.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        synchronized (lock) {
            final Object existing = value;
            if (existing != uninitialized) {
                return existing;
            }
            final Producer init = initializer;
            Checks.checkNotNull(init);
            final Object created = init.produce();
            value = created;
            // Dropping the producer after success releases what it references. If produce throws,
            // value stays unset and the producer is kept, so the next call retries.
            initializer = null;
            return created;
        }
    }

    /**
     * Returns the string representation of this [Lazy] instance.
     *
     * If the delegate is already initialized, returns the result of `toString()` call on the stored value,
     * otherwise returns the string "Lazy value not initialized yet."
     */
    @Override
    public final
    String toString() {
        // Calls getValue only when already initialized, so printing never runs the producer.
        return value != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public
    Producer initializer;

    public
    Lazy(final q_2 q) {
        initializer = q;
        value = Uninitialized.INSTANCE;
        lock = this;
    }
}
