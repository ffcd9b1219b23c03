/*
 * Checks TaskFuture completion and chaining without threads: every future is made with a null
 * argument and finished by hand through complete, setError or cancel. The helpers done and errorOf
 * build an already finished future and unwrap the cause of a failed get. The tests cover
 * FallbackTaskChain.tryNext, map, completeFrom, asCallback and setCallback, including what happens
 * when a second outcome or a cancellation comes after the first.
 */
package app.task;

import static org.junit.Assert.*;

import async.Result;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import org.junit.Test;

public class TaskFutureTest {

    record Answer(String text) implements Result {}

    /**
     * Completes with e as the error or value as the result; the third argument is null in every
     * call here.
     */
    static <T> TaskFuture<T> done(Exception e, T value) {
        TaskFuture<T> f = new TaskFuture<>(null);
        f.complete(e, value, null);
        return f;
    }

    /**
     * Gives the cause of a failed get, or null on success; get would block on an unfinished
     * future, so only finished ones are passed in.
     */
    static Exception errorOf(TaskFuture<?> f) throws InterruptedException {
        try {
            f.get();
            return null;
        } catch (ExecutionException e) {
            return (Exception) e.getCause();
        }
    }

    @Test
    public void fallbackTriesItemsUntilOneSucceeds() throws Exception {
        TaskFuture<Answer> second = new TaskFuture<>(null);
        TaskFuture<Answer> third = new TaskFuture<>(null);
        TaskFuture<Answer> task = new TaskFuture<>(null);
        // "a" throws while making its future, "b" gives one that later fails, and only "c"
        // succeeds, so task ends with "c".
        FallbackTaskChain.tryNext(List.of("a", "b", "c").iterator(), item -> {
            if (item.equals("a")) throw new Exception("a throws");
            return item.equals("b") ? second : third;
        }, task, null);
        second.setError(new Exception("b fails"));
        // Still not done after b fails, because c is now being tried.
        assertFalse(task.isDone());
        third.complete(null, new Answer("c"), null);
        assertEquals("c", task.get().text());
    }

    @Test
    public void fallbackEndsWithLastErrorOrEmptyList() throws Exception {
        TaskFuture<Answer> task = new TaskFuture<>(null);
        FallbackTaskChain.tryNext(List.of("x", "y").iterator(),
                item -> done(new Exception(item), null), task, null);
        assertEquals("y", errorOf(task).getMessage());

        TaskFuture<Answer> empty = new TaskFuture<>(null);
        // With no items the task fails at once with "empty list".
        FallbackTaskChain.tryNext(Collections.<String>emptyIterator(), item -> null, empty, null);
        assertEquals("empty list", errorOf(empty).getMessage());
    }

    @Test
    public void mapChainsResultsAndPassesErrors() throws Exception {
        TaskFuture<Integer> source = new TaskFuture<>(null);
        // source completes with 1, the mapper gives a finished future of 1 + 1, so mapped yields
        // 2.
        TaskFuture<Integer> mapped = source.map(x -> done(null, x + 1));
        source.complete(null, 1, null);
        assertEquals(Integer.valueOf(2), mapped.get());

        Exception failure = new Exception("failed");
        TaskFuture<Integer> failed = TaskFutureTest.<Integer>done(failure, null)
                .map(x -> { throw new AssertionError("mapped an error"); });
        assertSame(failure, errorOf(failed));

        Exception thrown = new Exception("mapper throws");
        // An exception thrown by the mapper becomes the mapped future's error.
        assertSame(thrown, errorOf(done(null, 1).map(x -> { throw thrown; })));
    }

    @Test
    public void completeFromTakesOutcomeOnceAndCancelsWhatItWaitsOn() throws Exception {
        TaskFuture<String> waiting = new TaskFuture<>(null);
        TaskFuture<String> other = new TaskFuture<>(null);
        // taken completes together with waiting once other gives "x".
        TaskFuture<String> taken = waiting.completeFrom(other, null);
        other.complete(null, "x", null);
        assertEquals("x", waiting.get());
        assertEquals("x", taken.get());
        // Once complete, a later complete returns false and the value stays "x".
        assertFalse(waiting.complete(null, "y", null));
        assertEquals("x", waiting.get());
        // Asking an already completed future to complete from another gives a
        // CancellationException.
        assertTrue(errorOf(waiting.completeFrom(done(null, "z"), null)) instanceof CancellationException);

        TaskFuture<String> cancelled = new TaskFuture<>(null);
        TaskFuture<String> upstream = new TaskFuture<>(null);
        cancelled.completeFrom(upstream, null);
        // Cancelling the waiting future also cancels upstream, which then refuses a late value.
        assertTrue(cancelled.cancel(true));
        assertTrue(upstream.isCancelled());
        assertFalse(upstream.complete(null, "late", null));
        assertThrows(CancellationException.class, cancelled::get);
    }

    @Test
    public void callbackCompletesFutureThenTellsNext() throws Exception {
        TaskFuture<String> original = new TaskFuture<>(null);
        TaskFuture<Object> next = new TaskFuture<>(null);
        // The callback first completes original with "r", then finishes next with no error.
        original.asCallback(next).onComplete(null, "r");
        assertEquals("r", original.get());
        assertTrue(next.isDone());
        assertNull(errorOf(next));

        TaskFuture<Object> late = new TaskFuture<>(null);
        // A second outcome finds original done: it keeps "r" and late gets a
        // CancellationException.
        original.asCallback(late).onComplete(null, "again");
        assertTrue(errorOf(late) instanceof CancellationException);
        assertEquals("r", original.get());
    }

    @Test
    public void callbackHearsOutcomeOnce() {
        List<Object> heard = new java.util.ArrayList<>();
        TaskFuture<String> future = new TaskFuture<>(null);
        future.setCallback((e, result) -> heard.add(result));
        future.complete(null, "r", null);
        // Ignored, as the future is already complete, so the callback hears only "r".
        future.complete(null, "s", null);
        Exception failure = new Exception("failed");
        // A callback set on an already failed future is still called, with its error.
        done(failure, null).setCallback((e, result) -> heard.add(e));
        assertEquals(List.of("r", failure), heard);
    }
}
