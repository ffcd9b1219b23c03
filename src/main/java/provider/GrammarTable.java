/*
 * The grammars that recognition can be given: a name, the target language and the grammar's URL.
 * GrammarProvider serves them at contentUri.
 */
package provider;

import android.net.Uri;

public final class GrammarTable {
    public static final String AUTHORITY = "ee.ioc.phon.android.speak.provider";
    public static final String TABLE = "grammars";
    public static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    public static final String _ID = "_id";
    public static final String NAME = "NAME";
    public static final String LANG = "LANG";
    public static final String URL = "URL";
}
