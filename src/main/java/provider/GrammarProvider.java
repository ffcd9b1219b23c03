/*
 * Serves the grammar table from SQLite: all rows at GrammarTable.contentUri, one row at
 * contentUri/<id>, and inserts. No rows ship with the app.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public final class GrammarProvider extends ContentProvider {
    /**
     * The codes MATCHER returns for the whole-table URI and for a single-row URI.
     */
    private static final int ALL = 1;
    private static final int ONE = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(GrammarTable.AUTHORITY, GrammarTable.TABLE, ALL);
        // "#" matches only a numeric segment, so contentUri/abc gives NO_MATCH and query throws.
        MATCHER.addURI(GrammarTable.AUTHORITY, GrammarTable.TABLE + "/#", ONE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Building the helper does not open the file; onCreate below makes the table on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), "grammars.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + GrammarTable.TABLE + " (" + GrammarTable._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + GrammarTable.NAME + " TEXT, "
                        + GrammarTable.LANG + " TEXT, " + GrammarTable.URL + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case ONE:
                // For one row the caller's selection and arguments are replaced, not combined:
                // contentUri/7 always runs "_id = ?" with "7".
                selection = GrammarTable._ID + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                break;
            case ALL:
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = helper.getReadableDatabase().query(GrammarTable.TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        Context context = getContext();
        // The cursor observes uri and its descendants, so a cursor over contentUri also hears the
        // row URI that insert notifies.
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != ALL) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // insertOrThrow throws on failure instead of returning -1, so rowUri always carries the
        // new row's id.
        long id = helper.getWritableDatabase().insertOrThrow(GrammarTable.TABLE, null, values);
        Uri rowUri = ContentUris.withAppendedId(GrammarTable.contentUri, id);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Rows can only be added and read; delete and update both throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
