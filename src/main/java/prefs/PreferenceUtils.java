/*
 * Reads named sets and maps from the shared preferences; the keys are string resources. A map
 * entry is stored under "<map name>/<key>".
 */
package prefs;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Collections;
import java.util.Set;

public final class PreferenceUtils {

    public static Set<String> getStringSet(SharedPreferences prefs, Resources res, int keyId) {
        return prefs.getStringSet(res.getString(keyId), Collections.<String>emptySet());
    }

    public static String getMapEntry(SharedPreferences prefs, Resources res, int mapKeyId, String key) {
        return prefs.getString(res.getString(mapKeyId) + "/" + key, null);
    }

    public static void putMapEntry(SharedPreferences prefs, Resources res, int mapKeyId, String key, String value) {
        prefs.edit().putString(res.getString(mapKeyId) + "/" + key, value).apply();
    }
}
