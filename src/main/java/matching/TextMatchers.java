/*
 * Builds the TextMatcher of a session: the id, the service's and the app's flattened names, one a
 * line; a missing component gives an empty line.
 */
package matching;

import android.content.ComponentName;

public final class TextMatchers {

    public static TextMatcher create(String id, ComponentName service, ComponentName app) {
        return new TextMatcher(id + "\n" + flatten(service) + "\n" + flatten(app));
    }

    private static String flatten(ComponentName component) {
        return component == null ? "" : component.flattenToShortString();
    }
}
