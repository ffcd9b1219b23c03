package app.task;

/**
 * Maps a value to a future of the next value.
 */
public interface AsyncMapper<T, F> {
    CancellableFuture<T> apply(F from) throws Exception;
}
