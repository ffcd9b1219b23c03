/*
 * Starts the rewrite-table selector under Robolectric with three table names stored in the default
 * shared preferences. It checks that text in the entry view filters the list and that clearing the
 * text restores it. Clicking the remaining item starts RewritesActivity, which is then built from
 * that same intent and lists each line of the chosen table.
 */
package ee.ioc.phon.android.speak.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import ee.ioc.phon.android.speak.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import widgets.EntryView;

@RunWith(RobolectricTestRunner.class)
public class RewritesSelectorActivityTest {

    /**
     * Copies every item the list adapter reports, in position order; SpeechActionActivityTest
     * reuses this helper.
     */
    static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void selectorNarrowsListAndOpensTable() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Set.of has no defined iteration order, so the alphabetical order asserted below must
        // come from the activity. The Commands table text holds two tab-separated rules on two
        // lines.
        prefs.edit().putStringSet("defaultRewriteTables", Set.of("Base", "Commands", "Emoji"))
                .putString("rewriteTables/Commands", "a\tb\nc\td").commit();
        RewritesSelectorActivity activity = Robolectric.buildActivity(RewritesSelectorActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        EntryView entry = activity.findViewById(R.id.entry);
        assertEquals(List.of("Base", "Commands", "Emoji"), items(list));

        // Of the three names, only Commands contains "mm", so the list narrows to one item.
        entry.setText("mm");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("Commands"), items(list));
        // No editor action follows, yet the count returns to three, so the filter follows text
        // changes as well as the Done action.
        entry.setText("");
        assertEquals(3, list.getCount());

        entry.setText("Comm");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // After filtering by "Comm", position 0 holds Commands.
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewritesActivity.class.getName(), started.getComponent().getClassName());
        // Building RewritesActivity from the captured intent shows the intent carries the table
        // name: selection.name is Commands and each stored line becomes one list item.
        RewritesActivity rewrites = Robolectric.buildActivity(RewritesActivity.class, started).setup().get();
        assertEquals(List.of("a\tb", "c\td"), items(rewrites.findViewById(android.R.id.list)));
        assertEquals("Commands", rewrites.selection.name);
    }
}
