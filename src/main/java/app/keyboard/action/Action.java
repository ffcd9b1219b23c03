package app.keyboard.action;

/**
 * A command that a keyboard runs on the focused editor. run returns an action that undoes or
 * continues it, SUCCESS, or null on failure.
 */
public abstract class Action
{
    public static final Action SUCCESS = new Action("SUCCESS") {
        @Override
        public Action run()
        {
            return this;
        }
    };

    public final String name;

    public Action(String name)
    {
        this.name = name;
    }

    public abstract Action run();
}
