/*
 * Deletes the selection or characters next to the cursor inside one batch edit and returns an
 * action that undoes the deletion. A negative count removes characters before the cursor and a
 * positive one removes characters after it. The text is read before it is deleted so that the
 * returned action can commit it back. Null means nothing was deleted.
 */
package app.keyboard.action;

public class DeleteCharsAction extends Action
{
    public final ImeController controller;
    public final int count;

    public DeleteCharsAction(ImeController controller, String name, int count)
    {
        super(name);
        this.controller = controller;
        this.count = count;
    }

    @Override
    public Action run()
    {
        Action action = null;

        controller.inputConnection.beginBatchEdit();

        String selectedText = controller.getSelectedText();
        // When there is a selection, count is ignored and the result is whatever the composeText
        // action returns.
        if (selectedText.length() > 0) {
            action = ImeController.composeText(controller, selectedText, "").run();
        } else if (count != 0) {
            CharSequence deletedText;
            if (count < 0) {
                deletedText = controller.inputConnection.getTextBeforeCursor(-count, 0);
            } else {
                deletedText = controller.inputConnection.getTextAfterCursor(count, 0);
            }

            // If fewer characters are present than asked, for example 2 before the cursor when
            // count is -3, nothing is deleted and null is returned.
            if (deletedText != null && deletedText.length() == Math.abs(count)) {
                int newCursorPosition;

                boolean ok;
                if (this.count < 0) {
                    ok = ImeController.deleteSurrounding(controller, -count, 0);
                    // A new cursor position of 1 leaves the cursor after the restored text and 0
                    // leaves it before, matching where the cursor was.
                    newCursorPosition = 1;
                } else {
                    ok = ImeController.deleteSurrounding(controller, 0, count);
                    newCursorPosition = 0;
                }

                if (ok) {
                    // The returned action puts the deleted text back.
                    action = new Action("commitText: " + deletedText) {
                        @Override
                        public Action run()
                        {
                            if (controller.inputConnection.commitText(deletedText, newCursorPosition)) {
                                return Action.SUCCESS;
                            }
                            return null;
                        }
                    };
                }
            }
        }

        // Closes the batch edit opened before the selection was read, so the read and the deletion
        // are grouped in one edit.
        controller.inputConnection.endBatchEdit();
        return action;
    }
}
