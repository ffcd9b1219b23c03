/*
 * Checks the keyboard actions against a real EditText in a Robolectric activity, reached through
 * an ImeController over the editor's own InputConnection. Each test sets text and selection with
 * edit, runs an action and reads the editor back with text. An action's run gives null when it
 * cannot act, and otherwise Action.SUCCESS or a further Action that the test runs in turn. The
 * network and intent cases wait for work done off the test thread, by polling with awaitText or by
 * idling the main looper.
 */
package app.keyboard.action;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActionsTest {

    Activity activity;
    EditText editor;
    ImeController controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        // Built on the editor's own input connection, so what an action commits shows up in the
        // editor's text.
        controller = new ImeController(activity, editor.onCreateInputConnection(new EditorInfo()));
    }

    void edit(String text, int start, int end) {
        editor.setText(text);
        // The selection must be set after setText, which replaces the text and with it the old
        // selection.
        editor.setSelection(start, end);
    }

    String text() {
        return editor.getText().toString();
    }

    @Test
    public void deleteCharsBeforeAndAfterCursorAndUndo() {
        // Cursor at 4: -3 deletes the three characters before it, "bcd", leaving "aef"; the
        // returned undo puts them back and the cursor returns to 4.
        edit("abcdef", 4, 4);
        Action undo = new DeleteCharsAction(controller, "del", -3).run();
        assertEquals("aef", text());
        assertSame(Action.SUCCESS, undo.run());
        assertEquals("abcdef", text());
        assertEquals(4, editor.getSelectionStart());

        // A positive count deletes after the cursor: from offset 1, two characters, "bc", go.
        edit("abcdef", 1, 1);
        undo = new DeleteCharsAction(controller, "del", 2).run();
        assertEquals("adef", text());
        undo.run();
        assertEquals("abcdef", text());
        assertEquals(1, editor.getSelectionStart());
    }

    @Test
    public void deleteCharsTakesSelectionFirstAndNeedsEnoughText() {
        // The selected "bc" (1..3) is deleted instead of counting from the cursor, so -1 still
        // gives "adef".
        edit("abcdef", 1, 3);
        Action undo = new DeleteCharsAction(controller, "del", -1).run();
        assertEquals("adef", text());
        undo.run();
        assertEquals("abcdef", text());

        // Only two characters lie before the cursor, so asking for three gives null and leaves the
        // text alone.
        edit("ab", 2, 2);
        assertNull(new DeleteCharsAction(controller, "del", -3).run());
        assertEquals("ab", text());
    }

    @Test
    public void deleteTextRemovesLastOccurrenceAndReselects() {
        // The selection 12..17 is "three"; the first run leaves the text as it is and returns an
        // action.
        edit("one two two three", 12, 17);
        Action delete = new DeleteTextAction(controller, "del", "two ", true).run();
        assertEquals("one two two three", text());
        // Running it removes the last "two " (at 8), and the selection on "three" moves back by
        // four to 8..13.
        assertSame(Action.SUCCESS, delete.run());
        assertEquals("one two three", text());
        assertEquals(8, editor.getSelectionStart());
        assertEquals(13, editor.getSelectionEnd());

        // An empty text to delete gives null.
        assertNull(new DeleteTextAction(controller, "del", "", true).run());
        assertEquals("one two three", text());
    }

    @Test
    public void fetchUrlPutsResponseInPlaceOfSelection() throws Exception {
        // Port 0 lets the system choose a free port; the handler records each raw query and
        // answers "got " plus the query.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> queries = new ArrayList<>();
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = ("got " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // @sel() in the path and in the argument becomes the selection "tere", so the path is
            // /tere and the argument "tere c" arrives as q=tere+c.
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/@sel()?q=";
            edit("say tere", 4, 8);
            // run returns before the response arrives, so the text is polled until it no longer
            // ends in the old selection.
            assertSame(Action.SUCCESS, new FetchUrlAction(controller, "fetch", "@sel() c", base).run());
            awaitText(t -> !t.endsWith("tere"));
            assertEquals("q=tere+c", queries.get(0));
            assertEquals("say got q=tere+c", text());
        } finally {
            server.stop(0);
        }
        edit("x", 0, 1);
        // Nothing listens on port 1, so the request fails and an error naming the URL, with "x"
        // put in, replaces the selected text.
        new FetchUrlAction(controller, "fetch", null, "http://127.0.0.1:1/@sel()").run();
        awaitText(t -> t.startsWith("[ERROR: Unable to retrieve http://127.0.0.1:1/x: "));
    }

    void awaitText(java.util.function.Predicate<String> done) throws InterruptedException {
        // Up to 200 turns of 25 ms, about five seconds, idling the main looper each turn so posted
        // edits run; the final assertion shows the text on failure.
        for (int i = 0; i < 200 && !done.test(text()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(text(), done.test(text()));
    }

    @Test
    public void jsonConditionStartsCommandOrGivesNull() {
        // Registers an activity for VIEW intents on geo: URIs so the built intent resolves.
        ComponentName viewer = new ComponentName(activity, "ee.Viewer");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        edit("tallinn", 0, 7);
        // @sel() inside the JSON template is replaced by the selection "tallinn" before the intent
        // is built.
        String template = "{\"action\": \"android.intent.action.VIEW\", \"data\": \"geo:0,0?q=@sel()\"}";
        assertSame(Action.SUCCESS, new JsonConditionAction(controller, "json", template).run());
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("geo:0,0?q=tallinn", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An action nothing handles gives null, and so does text that is not JSON.
        assertNull(new JsonConditionAction(controller, "json", "{\"action\": \"no.such.ACTION\"}").run());
        assertNull(new JsonConditionAction(controller, "json", "@sel() is not json").run());
    }

    @Test
    public void performEditorActionReachesEditor() {
        List<Integer> ids = new ArrayList<>();
        editor.setOnEditorActionListener((v, id, event) -> ids.add(id));
        // The action goes through the input connection and reaches the editor's own editor-action
        // listener with the same id.
        assertSame(Action.SUCCESS, new PerformEditorAction(controller, "done", EditorInfo.IME_ACTION_DONE).run());
        assertEquals(List.of(EditorInfo.IME_ACTION_DONE), ids);
    }

    @Test
    public void sendKeyReachesEditorView() {
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        List<KeyEvent> keys = new ArrayList<>();
        editor.setOnKeyListener((v, code, event) -> keys.add(event));
        // The keyboard's side of the connection reports a sent event as accepted.
        InputConnection ime = new InputConnectionWrapper(controller.inputConnection, false) {
            @Override public boolean sendKeyEvent(KeyEvent event) {
                super.sendKeyEvent(event);
                return true;
            }
        };
        // The wrapper reports the key event as accepted, which lets the action succeed.
        assertSame(Action.SUCCESS, new SendKeyAction(new ImeController(activity, ime), "key", KeyEvent.KEYCODE_A).run());
        // Delivery to the view goes through the main looper, so it is idled before the listener's
        // events are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_A, keys.get(0).getKeyCode());
        // Without the wrapper the same kind of action gives null.
        assertNull(new SendKeyAction(controller, "key", KeyEvent.KEYCODE_B).run());
    }
}
