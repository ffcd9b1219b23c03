/*
 * The context of a recognition session (its id, the recognition service and the app it serves),
 * against which the scope of a rewrite rule is matched.
 */
package matching;

import java.util.regex.Pattern;

public final class TextMatcher {
    public final String context;

    public TextMatcher(String context) {
        this.context = context;
    }

    /** True when the scope regex is found in the context. */
    public final boolean matches(String scope) {
        return Pattern.compile(scope).matcher(context).find();
    }
}
