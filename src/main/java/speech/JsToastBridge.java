/*
 * Lets page JavaScript show a short toast once the bridge is added to a WebView; context must be
 * set before any call.
 */
package speech;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public final class JsToastBridge {
    public Context context;

    @JavascriptInterface
    public final void showToast(String toast) {
        Toast.makeText(this.context, toast, Toast.LENGTH_SHORT).show();
    }
}
