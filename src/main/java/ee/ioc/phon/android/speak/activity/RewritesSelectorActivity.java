/*
 * Lists the rewrite tables by name; the entry narrows the list to the names that hold its text,
 * and pressing a name opens it in RewritesActivity.
 */
package ee.ioc.phon.android.speak.activity;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.task.ChainedCallback;
import app.task.TaskChainListener;

import compat.CompatActivity;

import ee.ioc.phon.android.speak.R;

import model.Selection;

import prefs.PreferenceUtils;

import widgets.EntryView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class RewritesSelectorActivity extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the fragment manager restores the fragment on recreation, so it
        // is added only the first time.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SelectorFragment()).commit();
        }
    }

    /**
     * Keeps its own selection, which refresh reads to filter the table names.
     */
    public static class SelectorFragment extends ListFragment {
        public final Selection selection = new Selection();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // ListFragment uses the ListView with id android.R.id.list, so the entry_list layout
            // must contain one next to the entry.
            View view = inflater.inflate(R.layout.entry_list, container, false);
            EntryView entry = view.findViewById(R.id.entry);
            // The entry's text and reset listeners are both built from this fragment and its
            // selection.
            entry.textListener = new TaskChainListener(this, selection, 0);
            entry.resetListener = new ChainedCallback(this, selection, 0);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after super.onViewCreated, which sets up the fragment's list, so the adapter
            // from refresh has a list to go into.
            refresh();
        }

        /** Shows the table names, only those holding the selection when there is one. */
        public void refresh() {
            List<String> names = new ArrayList<>();
            // The TreeSet sorts the names and drops duplicates, so a stored set holding b and a
            // lists a, then b.
            for (String name : new TreeSet<>(PreferenceUtils.getStringSet(
                    PreferenceManager.getDefaultSharedPreferences(getActivity()), getResources(),
                    R.string.defaultRewriteTables))) {
                // contains is a case-sensitive substring test, so the selection Est keeps Estonian
                // but drops estonian; a null selection keeps every name.
                if (selection.name == null || name.contains(selection.name)) {
                    names.add(name);
                }
            }
            // Each refresh builds a new adapter from the filtered names.
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        }

        @Override
        public void onListItemClick(ListView list, View view, int position, long id) {
            // The clicked item is the table name itself, which RewritesActivity reads from
            // EXTRA_NAME to select and open that table.
            startActivity(new Intent(getActivity(), RewritesActivity.class)
                    .putExtra(RewritesActivity.EXTRA_NAME, (String) list.getItemAtPosition(position)));
        }
    }
}
