package app.keyboard.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public final class Commands
{
    /**
     * Starts the command {"action": ..., "data": ...} as an intent in a new task. False when no
     * activity resolves it.
     */
    public static boolean execute(Context context, JSONObject command) throws JSONException
    {
        Intent intent = new Intent(command.getString("action"));
        if (command.has("data")) {
            intent.setData(Uri.parse(command.getString("data")));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
