package app.task;

import java.util.concurrent.Future;

/** Cancellable future */
public interface CancellableFuture<T> extends Cancellable, Future<T> {}
