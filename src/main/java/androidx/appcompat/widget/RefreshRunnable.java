package androidx.appcompat.widget;

import ee.ioc.phon.android.speak.activity.SpeechActionActivity;

/**
 * The Runnable that the app posts to refresh a screen: kind picks what it runs on target. Kind 3
 * refreshes a SpeechActionActivity.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((SpeechActionActivity) target).refresh();
        }
    }
}
