package async;

import app.task.Continuation;

/**
 * Holds the continuation that a failed future hands over to.
 */
public final class Pending {
    public Continuation continuation;
}
