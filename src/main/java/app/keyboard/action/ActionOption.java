/*
 * Holds a suggestion item together with a flag saying whether the option is enabled.
 */
package app.keyboard.action;

public class ActionOption {
    public final boolean enabled;
    public final Suggestions.SuggestionItem target;

    public ActionOption(boolean enabled, Suggestions.SuggestionItem target) {
        this.enabled = enabled;
        this.target = target;
    }
}
