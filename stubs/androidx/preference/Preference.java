/*
 * Stand-in for the AndroidX Preference library's Preference: the app reads its intent by the
 * shrunk field name o, which the published library does not have. A title and an intent (o); a
 * click asks the click listener, and starts the intent when the listener does not handle it.
 */
package androidx.preference;

import android.content.Context;
import android.content.Intent;

public class Preference {

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    /** The intent. */
    public Intent o;
    public CharSequence title;
    private final Context context;
    private OnPreferenceClickListener clickListener;

    public Preference(Context context) {
        this.context = context;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    /** True when the listener handled the click. */
    public boolean performClick() {
        if (clickListener != null && clickListener.onPreferenceClick(this)) {
            return true;
        }
        if (o != null) {
            context.startActivity(o);
        }
        return false;
    }
}
