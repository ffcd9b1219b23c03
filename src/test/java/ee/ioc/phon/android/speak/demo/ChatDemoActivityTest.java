/*
 * Exercises the chat demo under Robolectric. The demo sends recognize-speech requests for a result
 * and lists the first hypothesis of each answer, or an error line. It can also take a grammar from
 * the grammar content provider and rewrite results through stored tables into an intent it starts.
 * The helpers press the speak button, capture the request, and answer it with receiveResult. setUp
 * builds a fresh activity for each test.
 */
package ee.ioc.phon.android.speak.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.ListAdapter;
import android.widget.ListView;
import ee.ioc.phon.android.speak.R;
import ee.ioc.phon.android.speak.activity.GrammarListActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import provider.GrammarTable;

@RunWith(RobolectricTestRunner.class)
public class ChatDemoActivityTest {

    ChatDemoActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ChatDemoActivity.class).setup().get();
    }

    IntentForResult speak() {
        activity.findViewById(R.id.buttonSpeak).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    void answer(IntentForResult request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    static Intent hypotheses(String... texts) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(texts)));
    }

    List<Object> chat() {
        ListAdapter adapter = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        List<Object> items = new ArrayList<>();
        // Before any result the adapter may be null, in which case the chat reads as empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    Uri addGrammar(String name, String lang, String url) {
        ContentValues values = new ContentValues();
        values.put(GrammarTable.NAME, name);
        values.put(GrammarTable.LANG, lang);
        values.put(GrammarTable.URL, url);
        return activity.getContentResolver().insert(GrammarTable.contentUri, values);
    }

    @Test
    public void speakStartsRecognizerWithSamplePhrase() {
        IntentForResult request = speak();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // Request code 1234; the phrase comes from R.array.phrases, and the prompt is "Say: "
        // followed by that phrase.
        assertEquals(1234, request.requestCode);
        String phrase = request.intent.getStringExtra("ee.ioc.phon.android.extra.PHRASE");
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.phrases)).contains(phrase));
        assertEquals("Say: " + phrase, request.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
    }

    @Test
    public void resultsErrorsAndCancelReachTheChat() {
        // Of three answers, two hypotheses add only "first", an empty list adds nothing, and the
        // network error code 4 adds "* ERROR: 4". None of them finishes the activity.
        answer(speak(), Activity.RESULT_OK, hypotheses("first", "second"));
        answer(speak(), Activity.RESULT_OK, hypotheses());
        answer(speak(), RecognizerIntent.RESULT_NETWORK_ERROR, null);
        assertEquals(Arrays.asList("first", "* ERROR: 4"), chat());
        assertFalse(activity.isFinishing());

        // Only a cancel shows a toast and finishes the activity.
        answer(speak(), Activity.RESULT_CANCELED, null);
        assertEquals("Recognition cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseHandlingGivesMessageOfEachCode() {
        // Codes 1 to 5 have their own messages; 0 and 6, outside that range, both give "Unknown
        // error".
        assertEquals(Arrays.asList("Unknown error", "No match", "Client error", "Server error",
                        "Network error", "Audio error", "Unknown error"),
                Arrays.asList(activity.getErrorMessage(0), activity.getErrorMessage(1),
                        activity.getErrorMessage(2), activity.getErrorMessage(3),
                        activity.getErrorMessage(4), activity.getErrorMessage(5),
                        activity.getErrorMessage(6)));
    }

    @Test
    public void chosenGrammarGoesIntoRecognizerIntent() {
        addGrammar("Numbers", "et", "http://grammars.test/numbers.jsgf");
        // The Uri of the second grammar is kept to compare with the picker's result.
        Uri chosen = addGrammar("Directions", "en", "http://grammars.test/directions.jsgf");

        shadowOf(activity).clickMenuItem(R.id.menuChooseGrammar);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GrammarListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);

        // The picker is built from the request intent and shows both grammars. Clicking position 0
        // returns RESULT_OK with the Uri of Directions.
        GrammarListActivity list = Robolectric.buildActivity(GrammarListActivity.class, request.intent).setup().get();
        ListView listView = list.getListView();
        assertEquals(2, listView.getCount());
        listView.performItemClick(null, 0, listView.getItemIdAtPosition(0));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(chosen, shadowOf(list).getResultIntent().getData());

        // Answering with the picker's intent selects Directions. The next request carries its URL
        // and language, and its prompt is "Speak Directions to en".
        answer(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Grammar chosen: Directions", ShadowToast.getTextOfLatestToast());
        Intent intent = speak().intent;
        assertEquals("http://grammars.test/directions.jsgf", intent.getStringExtra("ee.ioc.phon.android.extra.GRAMMAR_URL"));
        assertEquals("en", intent.getStringExtra("ee.ioc.phon.android.extra.GRAMMAR_TARGET_LANG"));
        assertEquals("Speak Directions to en", intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        // A result intent without data leaves no grammar chosen.
        answer(request, Activity.RESULT_OK, new Intent());
        assertEquals("No grammar chosen", ShadowToast.getTextOfLatestToast());
    }

    void storeTable(String name, String text) {
        // Writes table text straight into the activity's preferences under "rewriteTables/<name>".
        activity.preferences.edit().putString("rewriteTables/" + name, text).commit();
    }

    /**
     * Registers a fake activity for VIEW intents with a geo scheme in the shadow package manager,
     * so the rewritten command resolves to it.
     */
    void registerMapsActivity() {
        ComponentName maps = new ComponentName(activity, "ee.Maps");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);
    }

    @Test
    public void resultIsRewrittenThroughTablesIntoCommand() {
        registerMapsActivity();
        // Trace for "show Tallinn": rule 1 gives "map Tallinn". Rule 2 is limited to apps matching
        // no\.such\.app and is skipped, so nothing becomes "chart". Rule 3 matches this package
        // and gives "map tallinn". The Commands regex then captures "tallinn" into the geo URI.
        storeTable("Base", "show\tmap\nmap\tchart\tno\\.such\\.app\nTallinn\ttallinn\tee\\.ioc\\.phon");
        storeTable("Commands", "^map (.*)$\t{\"action\": \"android.intent.action.VIEW\", \"data\": \"geo:0,0?q=$1\"}");

        answer(speak(), Activity.RESULT_OK, hypotheses("show Tallinn"));
        // The chat shows the original hypothesis, not the rewritten text.
        assertEquals(Arrays.asList("show Tallinn"), chat());
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("geo:0,0?q=tallinn", started.getDataString());
    }

    @Test
    public void missingTableIsSkipped() {
        // Only Commands exists; the absent table is skipped and "go" still becomes the geo:0,0
        // intent.
        storeTable("Commands", "^go$\t{\"action\": \"android.intent.action.VIEW\", \"data\": \"geo:0,0\"}");
        registerMapsActivity();
        answer(speak(), Activity.RESULT_OK, hypotheses("go"));
        assertEquals("geo:0,0", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
