package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ee.ioc.phon.android.speak.R;

import speech.ui.MicState;

/**
 * The mic button: its image tells RECORDING apart, and its listener hears of every state change.
 */
public class ActionView extends ImageView {

    public interface Listener {
        void postRefresh();
    }

    public Listener listener;

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_mic);
    }

    public void setState(MicState state) {
        setImageResource(state == MicState.RECORDING ? R.drawable.ic_mic_recording : R.drawable.ic_mic);
        if (listener != null) {
            listener.postRefresh();
        }
    }
}
