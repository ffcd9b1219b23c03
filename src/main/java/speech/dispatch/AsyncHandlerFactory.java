/*
 * Makes an asynchronous Handler, whose messages are not held back by sync barriers (API 28+).
 */
package speech.dispatch;

import android.os.Handler;
import android.os.Looper;

public final
class AsyncHandlerFactory {

    public static
    Handler create(final Looper looper) {
        return Handler.createAsync(looper);
    }
}
