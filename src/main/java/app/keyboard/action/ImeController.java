package app.keyboard.action;

import android.content.Context;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * The editor that the actions work on, through the keyboard's InputConnection.
 */
public class ImeController
{
    public final Context context;
    public final InputConnection inputConnection;

    public ImeController(Context context, InputConnection inputConnection)
    {
        this.context = context;
        this.inputConnection = inputConnection;
    }

    /** The selected text, "" when none. */
    public String getSelectedText()
    {
        CharSequence text = inputConnection.getSelectedText(0);
        return text == null ? "" : text.toString();
    }

    public ExtractedText getExtractedText()
    {
        return inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
    }

    /**
     * How many characters before the cursor to delete so that the last (else the first)
     * occurrence of text before the cursor goes; 0 when it is not there.
     */
    public int countDeletion(String text, boolean lastOccurrence)
    {
        CharSequence before = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
        if (before == null) {
            return 0;
        }
        String str = before.toString();
        int index = lastOccurrence ? str.lastIndexOf(text) : str.indexOf(text);
        return index < 0 ? 0 : str.length() - index;
    }

    /**
     * An action that puts newText in place of the selected oldText. It returns an action that
     * puts oldText back.
     */
    public static Action composeText(final ImeController controller, final String oldText, final String newText)
    {
        return new Action("composeText: " + newText) {
            @Override
            public Action run()
            {
                if (!controller.inputConnection.commitText(newText, 1)) {
                    return null;
                }
                return new Action("composeText: " + oldText) {
                    @Override
                    public Action run()
                    {
                        if (deleteSurrounding(controller, newText.length(), 0)
                                && controller.inputConnection.commitText(oldText, 1)) {
                            return SUCCESS;
                        }
                        return null;
                    }
                };
            }
        };
    }

    public static boolean deleteSurrounding(ImeController controller, int before, int after)
    {
        return controller.inputConnection.deleteSurroundingText(before, after);
    }

    /** The text to put into the editor for a fetched response, "" for none. */
    public String parseResult(String response)
    {
        return response == null ? "" : response;
    }

    /** Puts text in place of the selection, with the cursor after it or before it. */
    public boolean applyResult(String text, boolean cursorAfter)
    {
        return inputConnection.commitText(text, cursorAfter ? 1 : 0);
    }
}
