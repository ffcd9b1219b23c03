/*
 * Makes the daemon worker threads of MainHandler's pool.
 */
package speech.dispatch;

import java.util.concurrent.ThreadFactory;

public final
class WorkerThreadFactory implements ThreadFactory {

    @Override
    public final
    Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, "speech-worker");
        thread.setDaemon(true);
        return thread;
    }
}
