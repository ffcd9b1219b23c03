/*
 * Process-wide singleton that forwards runnables to the main thread through one shared
 * MainHandler, created together with the instance.
 */
package speech.dispatch;

import util.result.Checks;

public final
class MainDispatcher extends Checks {

    public
    volatile static MainDispatcher instance;

    public
    final MainHandler mainHandler = new MainHandler();

    public static
    MainDispatcher getInstance() {
        // The volatile field is read once into a local, so the fast path returns without locking
        // once the instance exists.
        MainDispatcher d = instance;
        if (d != null) {
            return d;
        }
        synchronized (MainDispatcher.class) {
            // Re-read under the class lock, so two threads that both pass the first check still
            // create only one instance.
            d = instance;
            if (d == null) {
                d = new MainDispatcher();
                instance = d;
            }
        }
        return d;
    }

    public final
    void postToMainThread(final Runnable runnable) {
        mainHandler.post(runnable);
    }
}
