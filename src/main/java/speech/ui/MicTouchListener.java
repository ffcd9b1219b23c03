/*
 * Touch handler that triggers keyboard-tap haptic feedback when a press starts, then
 * returns false so the view's own touch handling still runs.
 */
package speech.ui;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

public final class MicTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        // Haptic feedback as soon as the button is pressed down
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }

        return false;
    }
}
