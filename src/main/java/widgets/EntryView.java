package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import input.ResetListener;
import input.TextListener;

/**
 * An entry field: the IME action hands its text to the text listener, and emptying it tells the
 * reset listener.
 */
public class EntryView extends EditText {

    public interface Listener extends TextListener {}

    public TextListener textListener;
    public ResetListener resetListener;

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (textListener != null) {
            textListener.onText(getText().toString());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == 0 && lengthBefore > 0 && resetListener != null) {
            resetListener.onReset();
        }
    }
}
