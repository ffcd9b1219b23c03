package app.keyboard.action;

import android.view.KeyEvent;

public class SendKeyAction extends Action
{
    public final ImeController controller;
    public final int keyCode;

    public SendKeyAction(ImeController controller, String name, int keyCode)
    {
        super(name);
        this.controller = controller;
        this.keyCode = keyCode;
    }

    @Override
    public Action run()
    {
        // A key-down and then a key-up event are sent. Returns SUCCESS if the connection accepted
        // both, otherwise null.
        if (controller.inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                && controller.inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode))) {
            return Action.SUCCESS;
        }
        return null;
    }
}
