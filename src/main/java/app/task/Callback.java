/*
 * Receives the outcome of an operation as an exception or a result.
 */
package app.task;

public interface Callback<T> {
    void onComplete(Exception e, T result);
}
