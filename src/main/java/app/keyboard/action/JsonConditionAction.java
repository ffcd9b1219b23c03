/*
 * Inserts the selected text into a JSON template, parses it and runs it as commands with the
 * controller's context. It returns SUCCESS only when execution reports true, and null otherwise.
 */
package app.keyboard.action;

import app.keyboard.json.JsonUtil;
import app.keyboard.util.Commands;

import org.json.JSONException;

public class JsonConditionAction extends Action
{
    public final ImeController controller;
    public final String jsonTemplate;

    public JsonConditionAction(ImeController controller, String name, String jsonTemplate)
    {
        super(name);
        this.controller = controller;
        this.jsonTemplate = jsonTemplate;
    }

    @Override
    public Action run()
    {
        Action action = null;
        try {
            // The selection is inserted as is, so its characters become part of the JSON text that
            // is parsed.
            String json = jsonTemplate.replace("@sel()", controller.getSelectedText());
            if (Commands.execute(controller.context, JsonUtil.parse(json))) {
                action = SUCCESS;
            }
        } catch (JSONException e) {
            // Text that does not parse gives null.
        }
        return action;
    }
}
