/*
 * Prepares a deletion before the cursor but performs it only when the returned action runs. run
 * saves the extracted text and the selection inside a batch edit and asks the controller how many
 * characters to delete. The returned action deletes that many, commits the saved selection again
 * and reselects it.
 */
package app.keyboard.action;

import android.view.inputmethod.ExtractedText;

public class DeleteTextAction extends Action
{
    public final ImeController controller;
    public final String text;
    public final boolean restoreSelection;

    public DeleteTextAction(ImeController controller, String name, String text, boolean restoreSelection)
    {
        super(name);
        this.controller = controller;
        this.text = text;
        this.restoreSelection = restoreSelection;
    }

    @Override
    public Action run()
    {
        controller.inputConnection.beginBatchEdit();

        ExtractedText et = controller.getExtractedText();
        String selection = controller.getSelectedText();

        // With restoreSelection set, an empty text together with a present selection gives null;
        // restoreSelection is not read anywhere else.
        if (text.isEmpty() && !selection.isEmpty() && restoreSelection) {
            controller.inputConnection.endBatchEdit();
            return null;
        }

        final int deleted = controller.countDeletion(text, true);
        controller.inputConnection.endBatchEdit();

        // The returned action deletes the text and restores the previous selection.
        return new Action("delete " + deleted) {
            @Override
            public Action run() {
                controller.inputConnection.beginBatchEdit();

                boolean ok = ImeController.deleteSurrounding(controller, deleted, 0);

                // The selection snapshot taken in run is committed again, then reselected where the
                // deletion before it has moved it.
                if (et != null && selection.length() > 0) {
                    if (controller.inputConnection.commitText(selection, 1)) {
                        // Both ends shift back by the deleted count: a selection saved at 10 to 14
                        // with 3 deleted is reselected at 7 to 11.
                        ok = controller.inputConnection.setSelection(et.selectionStart - deleted, et.selectionEnd - deleted);
                    } else {
                        ok = false;
                    }
                }
                controller.inputConnection.endBatchEdit();

                if (ok) {
                    return Action.SUCCESS;
                }
                return null;
            }
        };
    }
}
