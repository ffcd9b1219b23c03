/*
 * Tries items from an iterator in turn until one maps to a task, forwards that task's result to
 * the shared task, and keeps the iterator in an IteratorContinuation.
 */
package app.task;

import java.util.Iterator;

/** Fallback handling */
public class FallbackTaskChain {

    public static <T, F> void tryNext(
            Iterator<F> iterator, AsyncMapper<T, F> mapper, TaskFuture<T> task, Exception prevEx) {

        while (iterator.hasNext()) {
            try {
                CancellableFuture<T> f = mapper.apply(iterator.next());
                CancellableFuture f2 = ((TaskFuture) f).then(new CallbackForwarder(task));
                ((TaskFuture) f2).setNext(new IteratorContinuation(iterator, mapper, task));
                return;
            } catch (Exception ex) {
                prevEx = ex;
            }
        }
        // With no items and no earlier error, the task fails with "empty list".
        if (prevEx == null) {
            task.complete(new Exception("empty list"), null, null);
        } else {
            task.complete(prevEx, null, null);
        }
    }

}
