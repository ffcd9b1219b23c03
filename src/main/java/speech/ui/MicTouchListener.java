/*
 * Touch handler that triggers haptic feedback with the constant 3 when a press starts, then
 * returns false so the view's own touch handling still runs.
 */
package speech.ui;

import android.view.MotionEvent;
import android.view.View;

public final class MicTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        // Haptic feedback as soon as the button is pressed down
        if (motionEvent.getAction() == 0
        ) {
            view.performHapticFeedback(3);
        }

        return false;
    }
}
