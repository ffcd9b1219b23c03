/*
 * Keeps done and cancelled flags and an optional child under the object's lock, so markDone and
 * cancel can't both succeed. cancel passes the cancel on to the attached child outside the lock,
 * then calls the onCancelled hook. markDone drops the child.
 */
package app.task;

public class CancellableTask implements Cancellable {

    public Cancellable child;
    public boolean done;
    public boolean cancelled;

    public boolean attach(Cancellable child) {
        synchronized (this) {
            // Refused after markDone, but still allowed after cancel.
            if (done) {
                return false;
            }
            this.child = child;
            return true;
        }
    }

    public void onCancelled() {}

    public boolean markDone() {
        synchronized (this) {
            if (cancelled || done) {
                return false;
            }
            done = true;
            child = null;
            return true;
        }
    }

    @Override
    public boolean cancel() {
        Cancellable cancellable;
        synchronized (this) {
            if (done)  {
                return false;
            }
            if (cancelled) {
                return true;
            }
            cancelled = true;
            cancellable = child;
            child = null;
        }
        // The child is cancelled after the lock is released, so its own locking runs without
        // holding this one.
        if (cancellable != null) {
            cancellable.cancel();
        }
        onCancelled();
        return true;
    }

    @Override
    public boolean isCancelled() {
        synchronized (this) {
            // Also true when the attached child reports itself cancelled, even if this task was
            // never cancelled.
            return cancelled || child != null && child.isCancelled();
        }
    }

    public boolean isDone() {
        return done;
    }

    // A task that is created done and one that is created cancelled
    static {
        new CancellableTask() {
            { markDone(); }
        };
        new CancellableTask() {
            { cancel(); }
        };
    }
}
