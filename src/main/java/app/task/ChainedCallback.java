/*
 * Links tasks in a chain. kind picks the behavior, and target and argument are cast to whatever
 * that kind expects. As a Callback it completes target with the outcome and gives argument a
 * CancellationException when target refuses. As a ResetListener it resets the selection and
 * refreshes the fragment. As a TaskFuture.Listener, kind 1 moves on to the next fallback after an
 * error.
 */
package app.task;

import ee.ioc.phon.android.speak.activity.RewritesSelectorActivity;

import input.ResetListener;

import model.Selection;

import java.util.concurrent.CancellationException;

public final class ChainedCallback implements Callback, TaskFuture.Listener, ResetListener {

    // Selects what onCompleted does
    public final int kind;
    public final Object target;
    public final Object argument;

    public ChainedCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onComplete(Exception e, Object result) {
        final TaskFuture original = (TaskFuture) target;
        TaskFuture next = (TaskFuture) argument;
        // next gets a CancellationException when original.complete returns false, otherwise null.
        next.setError(!original.complete(e, result, null) ? new CancellationException() : null);
    }

    @Override
    public void onReset() {
        final RewritesSelectorActivity.SelectorFragment fragment =
                (RewritesSelectorActivity.SelectorFragment) target;
        final Selection selection = (Selection) argument;
        // The selection is reset to null before the fragment refreshes.
        selection.select(null);
        fragment.refresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCompleted(Exception e, Object result, TaskFuture.Completion helper) {
        switch (kind) {
            // Used for every kind except 1, including kind 2 from the two-argument constructor. On
            // success forwarder.task is completed first, and an exception it throws becomes
            // original's error.
            default:
                final CallbackForwarder forwarder = (CallbackForwarder) argument;
                final TaskFuture original = (TaskFuture) target;
                Exception nextException = e;
                if (e == null) {
                    try {
                        forwarder.task.complete(null, result, null);
                    } catch (Exception ex2) {
                        nextException = ex2;
                    }
                }
                original.complete(nextException, result, helper);
                break;
            case 1:
                final TaskFuture original2 = (TaskFuture) target;
                final async.Pending pending = (async.Pending) argument;
                // Success passes straight through to original2.
                if (e == null) {
                    original2.complete(e, result, helper);
                    break;
                }
                TaskFuture newTask;
                try {
                    final IteratorContinuation continuation =
                            (IteratorContinuation) pending.continuation;
                    // On error, tryNext starts the next item using the iterator, mapper and task
                    // stored in the pending continuation. If that throws, the exception completes
                    // original2 instead.
                    FallbackTaskChain.tryNext(
                            continuation.iterator,
                            continuation.mapper,
                            continuation.task,
                            e);
                    newTask = new TaskFuture(null);
                } catch (Exception ex) {
                    original2.complete(ex, null, helper);
                    break;
                }
                original2.completeFrom(newTask, helper);
        }
    }

    public ChainedCallback(CallbackForwarder argument, TaskFuture target) {
        this.kind = 2;
        this.argument = argument;
        this.target = target;
    }

}
