package app.task;

import async.Pending;
import async.Result;

import callbacks.ResultCallback;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that is completed once, with an exception or a result, and tells its one listener.
 * Cancelling it cancels what it waits on.
 */
public class TaskFuture<T> extends CancellableTask implements CancellableFuture<T> {

    public interface Listener<T> {
        void onCompleted(Exception e, T result, Completion helper);
    }

    /**
     * Handed on from a completion to the completions it causes, so that a chain of them runs one
     * after another instead of nesting deeper with each link.
     */
    public static final class Completion {
        private final ArrayDeque<Runnable> calls = new ArrayDeque<>();
        private boolean running;

        void run(Runnable call) {
            calls.add(call);
            if (running) {
                return;
            }
            running = true;
            try {
                for (Runnable next; (next = calls.poll()) != null; ) {
                    next.run();
                }
            } finally {
                running = false;
            }
        }
    }

    private Exception error;
    private T result;
    private Listener<T> listener;
    private ResultCallback callback;

    /** A pending future for the work of child, which a cancel reaches; child may be null. */
    public TaskFuture(Cancellable child) {
        if (child != null) {
            attach(child);
        }
    }

    /** Completes this future; false once it is done or cancelled. */
    public boolean complete(Exception e, T value, Completion helper) {
        Listener<T> l;
        synchronized (this) {
            if (!markDone()) {
                return false;
            }
            error = e;
            result = value;
            l = listener;
            listener = null;
            notifyAll();
        }
        if (callback != null) {
            callback.onResult(e, (Result) value);
        }
        tell(l, helper);
        return true;
    }

    public boolean setError(Exception e) {
        return complete(e, null, null);
    }

    /**
     * This future takes its outcome from other, and a cancel reaches other. The returned future
     * completes with the same result, or with a CancellationException when this one was already
     * done.
     */
    @SuppressWarnings("unchecked")
    public TaskFuture<T> completeFrom(CancellableFuture<T> other, Completion helper) {
        attach(other);
        TaskFuture<T> taken = new TaskFuture<>(null);
        ((TaskFuture<T>) other).setListener(new TaskChainListener(this, taken, 1), helper);
        return taken;
    }

    /** A future of this one's result mapped through mapper; an error passes through unmapped. */
    @SuppressWarnings("unchecked")
    public <R> TaskFuture<R> map(AsyncMapper<R, T> mapper) {
        TaskFuture<R> next = new TaskFuture<>(this);
        setListener(new TaskChainListener(next, mapper, 0), null);
        return next;
    }

    /**
     * callback hears this future's result when it succeeds. The returned future completes with
     * this one's outcome after that, and a continuation set on it takes over on failure.
     */
    @SuppressWarnings("unchecked")
    public TaskFuture<T> then(ResultCallback callback) {
        TaskFuture told = new TaskFuture(null);
        told.callback = callback;
        TaskFuture<T> next = new TaskFuture<>(this);
        setListener(new ChainedCallback(new CallbackForwarder(told), next), null);
        return next;
    }

    /** When this future fails, the chain goes on with continuation. */
    @SuppressWarnings("unchecked")
    public void setNext(Continuation continuation) {
        Pending pending = new Pending();
        pending.continuation = continuation;
        setListener(new ChainedCallback(new TaskFuture(null), pending, 1), null);
    }

    /** A Callback that completes this future, then tells next whether it took the outcome. */
    public Callback<T> asCallback(TaskFuture<?> next) {
        return new ChainedCallback(this, next, 0);
    }

    /** callback hears this future's error or result once. */
    public void setCallback(Callback<T> callback) {
        setListener(new UiEventListener(callback), null);
    }

    /** Sets the one listener; one set on a done future is told at once. */
    public void setListener(Listener<T> l, Completion helper) {
        synchronized (this) {
            if (!done) {
                listener = l;
                return;
            }
        }
        tell(l, helper);
    }

    private void tell(Listener<T> l, Completion helper) {
        if (l == null) {
            return;
        }
        Exception e = error;
        T value = result;
        Completion c = helper != null ? helper : new Completion();
        c.run(() -> l.onCompleted(e, value, c));
    }

    @Override
    public void onCancelled() {
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancel();
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        while (!done && !cancelled) {
            wait();
        }
        return outcome();
    }

    @Override
    public synchronized T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        for (long left; !done && !cancelled; ) {
            if ((left = end - System.nanoTime()) <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    private T outcome() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
