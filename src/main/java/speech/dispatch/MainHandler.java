/*
 * Posts runnables to the main looper through a handler that is created on the first post and then
 * reused. createHandler prefers an asynchronous handler. On API 28 and later it comes from a
 * factory; before that it comes from a hidden three-argument constructor found by reflection, and
 * a plain Handler is used when reflection fails.
 */
package speech.dispatch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import util.result.Checks;

import java.util.concurrent.Executors;

public final
class MainHandler extends Checks {

    public
    MainHandler() {
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    public
    volatile Handler handler;

    public
    final Object lock = new Object();

    public static
    Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerFactory.create(looper);
        }
        // Before API 28 the async handler is only reachable through the hidden constructor
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(looper, null, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            return new Handler(looper);
        }
    }

    public final
    boolean isMainThread() {
        // Compares the main looper's thread with the calling thread by identity.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final
    void post(final Runnable runnable) {
        // Double-checked creation: the volatile field lets later posts skip the lock, and the
        // second check under the lock stops two first callers from creating two handlers.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    handler = createHandler(Looper.getMainLooper());
                }
            }
        }
        handler.post(runnable);
    }
}
