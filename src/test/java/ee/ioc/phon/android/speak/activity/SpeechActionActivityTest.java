/*
 * Drives the activity that answers speech recognition intents, together with its SpeechInputView,
 * under Robolectric. A mic click starts the most recently created ShadowSpeechRecognizer, and the
 * tests trigger its results or errors by hand. Rewrite tables are written to the default shared
 * preferences before each activity is built: the table text goes under "rewriteTables/<name>" and
 * the enabled names under "defaultRewriteTables". Further tests cover the clipboard tabs,
 * RewritesActivity's entry, status updates while paused, and the settings preference of the
 * web-socket recognition service.
 */
package ee.ioc.phon.android.speak.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import ee.ioc.phon.android.speak.PreferencesRecognitionServiceWs;
import ee.ioc.phon.android.speak.R;
import ee.ioc.phon.android.speak.demo.ChatDemoActivity;
import ee.ioc.phon.android.speak.view.SpeechInputView;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import speech.ui.MicState;
import util.result.RecognitionCallback;
import widgets.EntryView;

@RunWith(RobolectricTestRunner.class)
public class SpeechActionActivityTest {

    /**
     * Robolectric's application preferences. Tests write to them before setup() so the activity
     * reads the values while it is created.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Shadow of the recognizer created last, which is the one the mic click started. Triggering
     * results or errors on it reaches the view's listener.
     */
    static ShadowSpeechRecognizer recognizer() {
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    static SpeechActionActivity answering(Intent request) {
        ActivityController<SpeechActionActivity> controller = Robolectric.buildActivity(SpeechActionActivity.class, request);
        // The calling activity is set before setup() so that it is already known while the
        // activity is created. Its component flattens to the "package/.demo.ChatDemoActivity" key
        // used for per-app tab choices.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("ee.ioc.phon.android.speak", ChatDemoActivity.class.getName()));
        return controller.setup().get();
    }

    static List<Object> items(ListView list) {
        return RewritesSelectorActivityTest.items(list);
    }

    @Test
    public void hypothesesReturnToChatAndErrorsAsResultCodes() {
        ChatDemoActivity chat = Robolectric.buildActivity(ChatDemoActivity.class).setup().get();
        chat.findViewById(R.id.buttonSpeak).performClick();
        IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Each answering activity gets its own copy of the chat demo's request intent.
        SpeechActionActivity activity = answering(new Intent(request.intent));
        activity.speechInput.mic.performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello", "yellow")));
        // Two hypotheses arrive, but the chat list ends up with only the first, "hello".
        recognizer().triggerOnResults(results);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Hands the activity's result intent back to the chat, as the platform would on return.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(List.of("hello"), items(chat.findViewById(android.R.id.list)));

        SpeechActionActivity failing = answering(new Intent(request.intent));
        failing.speechInput.mic.performClick();
        // The recognizer's ERROR_NETWORK becomes the RecognizerIntent.RESULT_NETWORK_ERROR result
        // code.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals(RecognizerIntent.RESULT_NETWORK_ERROR, shadowOf(failing).getResultCode());
    }

    @Test
    public void clipboardTabsListTablesInScope() {
        // Flattened short name of the caller set in answering; the last chosen tab is stored per
        // app under this key.
        String app = "ee.ioc.phon.android.speak/.demo.ChatDemoActivity";
        // The names are stored as b, a, but the tabs come out as a, b and a trailing "+". The
        // second rule of a has a third field, an escaped app pattern that matches no caller here,
        // so tab a lists only A1.
        prefs.edit().putStringSet("defaultRewriteTables", Set.of("b", "a"))
                .putString("rewriteTables/a", "x\tA1\ny\tA2\tno\\.such\\.app")
                .putString("rewriteTables/b", "z\tB1")
                .putString("clipboardTabName/" + app, "b").commit();
        SpeechActionActivity activity = answering(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        TabLayout tabs = activity.findViewById(R.id.tlClipboardTabs);
        // Child 0 of the TabLayout is the strip holding one view per tab, so clicks and long
        // clicks go through those views.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        ListView rewrites = activity.speechInput.rewritesView;
        assertEquals(List.of("a", "b", "+"), List.of(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        // The stored tab name "b" selects index 1, and its table fills the rewrites list.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(List.of("B1"), items(rewrites));
        // Table tabs carry a long-click listener; the "+" tab does not.
        assertTrue(strip.getChildAt(1).hasOnLongClickListeners());
        assertFalse(strip.getChildAt(2).hasOnLongClickListeners());

        // Clicking tab a switches the list to A1 and saves "a" under the app's key.
        strip.getChildAt(0).performClick();
        assertEquals(List.of("A1"), items(rewrites));
        assertEquals("a", prefs.getString("clipboardTabName/" + app, null));

        // A long click opens RewritesActivity for that table, while a click on "+" starts one with
        // no name extra.
        strip.getChildAt(0).performLongClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("a", open.getStringExtra(RewritesActivity.EXTRA_NAME));
        strip.getChildAt(2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra(RewritesActivity.EXTRA_NAME));
    }

    @Test
    public void withoutTablesPlaceholderOpensSelector() {
        // With no tables stored, the placeholder is visible and the tab strip is gone.
        SpeechActionActivity activity = answering(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        assertEquals(View.VISIBLE, activity.speechInput.noRewritesView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tlClipboardTabs).getVisibility());
        activity.findViewById(R.id.buttonOpenRewrites).performClick();
        assertEquals(RewritesSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comboChangeWhileRecordingEndsSession() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built directly with null attributes inside a plain Activity, without
        // SpeechActionActivity.
        SpeechInputView view = new SpeechInputView(host, null);
        List<String> heard = new ArrayList<>();
        view.init(host.getComponentName(), new RecognitionCallback() {
            @Override public void onReady(String id, ComponentName service) { heard.add("ready " + id); }
            @Override public void onError(int errorCode) { heard.add("error"); }
            @Override public void onEnd() { heard.add("end"); }
            @Override public void onResults(List results, Bundle bundle) { heard.add("results"); }
        });
        view.mic.performClick();
        // Changing the combo while recording ends the session and starts a new one, giving ready,
        // end, ready in that order; the id is the default locale's language tag.
        view.comboSelector.performClick();
        String id = java.util.Locale.getDefault().toLanguageTag();
        assertEquals(List.of("ready " + id, "end", "ready " + id), heard);
    }

    @Test
    public void rewritesEntryOpensNamedTable() {
        prefs.edit().putString("rewriteTables/Base", "a\tb").commit();
        RewritesActivity activity = Robolectric.buildActivity(RewritesActivity.class).setup().get();
        EntryView entry = activity.findViewById(R.id.entry);
        // Done on an empty entry leaves selection.name null; Done after typing "Base" loads that
        // table.
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(activity.selection.name);
        entry.setText("Base");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Base", activity.selection.name);
        assertEquals(List.of("a\tb"), items(activity.findViewById(android.R.id.list)));
    }

    @Test
    public void micStateRefreshesStatusOnlyWhileResumed() {
        // The status text is the EXTRA_PROMPT, a newline, and the mic state name.
        ActivityController<SpeechActionActivity> controller = Robolectric.buildActivity(SpeechActionActivity.class,
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_PROMPT, "Say it")).setup();
        SpeechActionActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.status);
        assertEquals("Say it\nINIT", status.getText().toString());
        activity.speechInput.mic.performClick();
        // Runs the main-looper work posted by the click before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Say it\nRECORDING", status.getText().toString());
        // After pause, a second click still moves micState to TRANSCRIBING, but the status keeps
        // RECORDING: it is refreshed only while the activity is resumed.
        controller.pause();
        activity.speechInput.mic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MicState.TRANSCRIBING, activity.speechInput.micState);
        assertEquals("Say it\nRECORDING", status.getText().toString());
    }

    @Test
    public void settingsPreferenceStartsVoiceInputSettings() {
        PreferencesRecognitionServiceWs activity = Robolectric.buildActivity(PreferencesRecognitionServiceWs.class).setup().get();
        PreferencesRecognitionServiceWs.SettingsFragment fragment = (PreferencesRecognitionServiceWs.SettingsFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);
        // performClick returning true means the fragment's listener handled the click, so the
        // preference's own intent is not started. The listener starts VOICE_INPUT_SETTINGS for a
        // result with request code 1.
        assertTrue(fragment.preference.performClick());
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.VOICE_INPUT_SETTINGS", started.intent.getAction());
        assertEquals(1, started.requestCode);
    }
}
