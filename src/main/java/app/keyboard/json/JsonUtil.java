/*
 * Parses text into one JSONObject; anything else throws JSONException.
 */
package app.keyboard.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil
{
    public static JSONObject parse(String text) throws JSONException
    {
        return new JSONObject(text);
    }
}
