/*
 * Shows the lines of one rewrite table: the one named in the start intent, then each one whose
 * name is entered.
 */
package ee.ioc.phon.android.speak.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.task.UiEventListener;

import compat.CompatActivity;

import ee.ioc.phon.android.speak.R;

import model.Selection;

import prefs.PreferenceUtils;

import widgets.EntryView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RewritesActivity extends CompatActivity {
    public static final String EXTRA_NAME = "ee.ioc.phon.android.extra.REWRITES_NAME";

    public final Selection selection = new Selection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry_list);
        ((EntryView) findViewById(R.id.entry)).textListener = new UiEventListener(this);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        if (name != null) {
            selection.select(name);
            open(name);
        }
    }

    /** Shows the lines of the table name; none when there is no such table. */
    public void open(String name) {
        setTitle(name);
        String text = PreferenceUtils.getMapEntry(PreferenceManager.getDefaultSharedPreferences(this),
                getResources(), R.string.mapRewriteTables, name);
        List<String> lines = text == null ? Collections.<String>emptyList() : Arrays.asList(text.split("\n"));
        ((ListView) findViewById(android.R.id.list))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
