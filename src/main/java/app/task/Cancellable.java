/*
 * Something that can be cancelled and asked whether it has been.
 */
package app.task;

public interface Cancellable {
    boolean cancel();
    boolean isCancelled();
}
