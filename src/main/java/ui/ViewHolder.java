/*
 * Holds one button, one autocomplete text input, a nested linear layout and a list view, so
 * callers can reach these views directly without looking them up again.
 */
package ui;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ViewHolder {
    public final Button button;
    public final AutoCompleteTextView textInput;
    public final LinearLayout container;
    public final ListView listView;

    public ViewHolder(LinearLayout root, Button button, AutoCompleteTextView textInput, LinearLayout container, ListView listView) {
        this.button = button;
        this.textInput = textInput;
        this.container = container;
        this.listView = listView;
    }
}
