/*
 * Reacts to a finished task or to entered text, with kind choosing what onCompleted does. Kind 0
 * maps a successful result through the AsyncMapper in argument and completes target from the
 * future it returns. Every other kind completes target, then completes the TaskFuture in argument
 * with the same result. argument also gets a CancellationException when target refuses the
 * completion.
 */
package app.task;

import ee.ioc.phon.android.speak.activity.RewritesSelectorActivity;

import input.TextListener;

import model.Selection;

import java.util.concurrent.CancellationException;

public final class TaskChainListener implements TaskFuture.Listener, TextListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskChainListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onText(String str) {
        RewritesSelectorActivity.SelectorFragment fragment =
                (RewritesSelectorActivity.SelectorFragment) this.target;
        Selection selection = (Selection) this.argument;
        // Empty text is ignored; only non-empty text changes the selection and refreshes the
        // fragment.
        if (str.length() == 0) {
            return;
        }
        selection.select(str);
        fragment.refresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCompleted(Exception e, Object result, TaskFuture.Completion helper) {
        TaskFuture task = (TaskFuture) target;
        switch (kind) {
            default:
                ((TaskFuture) argument).complete(
                        !task.complete(e, result, helper)
                                ? new CancellationException()
                                : null,
                        result,
                        helper);
                break;
            case 0:
                if (e == null) {
                    CancellableFuture next;
                    try {
                        next = ((AsyncMapper) argument).apply(result);
                    } catch (Exception ex) {
                        // A mapper that throws fails target with that exception and no result.
                        e = ex;
                        task.complete(e, null, helper);
                        break;
                    }
                    task.completeFrom(next, helper);
                } else {
                    task.complete(e, null, helper);
                }
        }
    }
}
