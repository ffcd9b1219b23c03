/*
 * Stand-in for the AndroidX Preference library's Preference, whose AAR needs resources that this
 * build does not merge: the members the app calls, under the library's names. A title and an
 * intent; a click asks the click listener, and starts the intent when the listener does not handle
 * it.
 */
package androidx.preference;

import android.content.Context;
import android.content.Intent;

public class Preference {

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    private final Context context;
    private Intent intent;
    private CharSequence title;
    private OnPreferenceClickListener clickListener;

    public Preference(Context context) {
        this.context = context;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    /** True when the listener handled the click. */
    public boolean performClick() {
        if (clickListener != null && clickListener.onPreferenceClick(this)) {
            return true;
        }
        if (intent != null) {
            context.startActivity(intent);
        }
        return false;
    }
}
