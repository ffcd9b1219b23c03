/*
 * Fills the rewrites list of a SpeechInputView with the replacements of the selected tab's table,
 * and remembers that tab's name in the preferences for the app key; a tab tagged "+" starts
 * RewritesActivity instead. The table is read and its rules filtered through
 * RecognitionCallback.loadTables with the session's TextMatcher, and the name is written with
 * PreferenceUtils.putMapEntry.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import com.google.android.material.tabs.TabLayout;

import ee.ioc.phon.android.speak.R;
import ee.ioc.phon.android.speak.activity.RewritesActivity;
import ee.ioc.phon.android.speak.view.SpeechInputView;

import matching.TextMatcher;

import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import util.result.Pair;
import util.result.RecognitionCallback;

/**
 * A selected table tab lists the table's replacements that are in scope and is saved as the app's
 * tab; the "+" tab opens the rewrites screen for a new table.
 */
public final class ClipboardTabListener implements TabLayout.OnTabSelectedListener {
    public final SpeechInputView view;
    public final Context context;
    public final SharedPreferences prefs;
    public final Resources res;
    public final TextMatcher matcher;
    public final String appKey;

    public ClipboardTabListener(SpeechInputView view, Context context, SharedPreferences prefs,
                                Resources res, TextMatcher matcher, String appKey) {
        this.view = view;
        this.context = context;
        this.prefs = prefs;
        this.res = res;
        this.matcher = matcher;
        this.appKey = appKey;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The "+" tab is not a table, so it returns before anything is loaded or saved.
        if ("+".equals(tab.getTag())) {
            context.startActivity(new Intent(context, RewritesActivity.class));
            return;
        }
        String name = tab.getText().toString();
        List<String> replacements = new ArrayList<>();
        // With a one-name array loadTables yields at most one table; if no table is stored under
        // that name the list is shown empty. The second of each Pair is its replacement string.
        for (List<Pair> rules : RecognitionCallback.loadTables(prefs, res, new String[]{name}, matcher)) {
            for (Pair rule : rules) {
                replacements.add((String) rule.second);
            }
        }
        view.rewritesView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, replacements));
        // Stored under "<mapClipboardTabName>/<appKey>", as putMapEntry builds the key, so each
        // app key keeps its own last tab.
        PreferenceUtils.putMapEntry(prefs, res, R.string.mapClipboardTabName, appKey, name);
    }
}
