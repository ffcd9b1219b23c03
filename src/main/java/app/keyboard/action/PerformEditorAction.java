/*
 * Forwards actionId to the input connection's performEditorAction and returns SUCCESS when the
 * connection reports true, otherwise null.
 */
package app.keyboard.action;

public class PerformEditorAction extends Action
{
    public final ImeController controller;
    public final int actionId;

    public PerformEditorAction(ImeController controller, String name, int actionId)
    {
        super(name);
        this.controller = controller;
        this.actionId = actionId;
    }

    @Override
    public Action run()
    {
        if (controller.inputConnection.performEditorAction(actionId)) {
            return Action.SUCCESS;
        }
        return null;
    }
}
