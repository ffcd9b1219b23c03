/*
 * Passes a ResultCallback's exception and result on by completing one TaskFuture, with no helper.
 */
package app.task;

import async.Result;

import callbacks.ResultCallback;

public final class CallbackForwarder implements ResultCallback {

    public final TaskFuture task;

    public CallbackForwarder(TaskFuture task) {
        this.task = task;
    }

    @Override
    public void onResult(Exception e, Result result) {
        task.complete(e, result, null);
    }

}
