/*
 * Lists the grammars by name; choosing one returns its row URI with RESULT_OK.
 */
package ee.ioc.phon.android.speak.activity;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import provider.GrammarTable;

public class GrammarListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The _ID column is queried because a cursor adapter needs an _id column, and rows come
        // sorted by NAME.
        Cursor cursor = getContentResolver().query(GrammarTable.contentUri,
                new String[]{GrammarTable._ID, GrammarTable.NAME}, null, null, GrammarTable.NAME);
        // Flags 0 register no content observer, so the list does not requery on its own.
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{GrammarTable.NAME}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // id is the chosen row's _ID, so id 7 returns contentUri with /7 appended.
        setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(GrammarTable.contentUri, id)));
        finish();
    }

    /**
     * changeCursor(null) closes the query's cursor, so it must run while the adapter still holds
     * it.
     */
    @Override
    protected void onDestroy() {
        ((SimpleCursorAdapter) getListAdapter()).changeCursor(null);
        super.onDestroy();
    }
}
