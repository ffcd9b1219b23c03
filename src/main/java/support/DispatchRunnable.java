/*
 * When run, delivers an index and a payload to a result callback, so a loader can pass results
 * through an executor and have them arrive on that executor's thread.
 */
package support;

import java.io.Serializable;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    /**
     * The parameters come in the order index, then kind, which is not the field order, so callers
     * must pass them in this order.
     */
    public DispatchRunnable(int index, int kind, Object target, Serializable payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        int index = this.index;
        Object target = this.target;
        // kind 0: the target is a loader whose callback receives the result; otherwise the target is the callback
        switch (kind) {
            case 0:
                ((AssetFileLoader) target).callback.onResult(index, payload);
                return;
            default:
                ((ResultCallback) target).onResult(index, payload);
                return;
        }
    }
}
