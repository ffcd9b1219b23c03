package androidx.appcompat.widget;

import ee.ioc.phon.android.speak.activity.SpeechActionActivity;

/**
 * The app's posted Runnable: kind picks what it runs on target. Kind 3 refreshes a
 * SpeechActionActivity.
 */
public final class c1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c1_2(Object target, int kind) {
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
