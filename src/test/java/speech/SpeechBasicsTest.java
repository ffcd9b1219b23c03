/*
 * Checks small speech helpers under Robolectric. MainDispatcher is one shared instance that posts
 * work from any thread to the main looper. JsToastBridge shows a toast through its context field.
 * MicTouchListener gives haptic feedback on press down without consuming the touch.
 */
package speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import speech.dispatch.MainDispatcher;
import speech.ui.MicTouchListener;

@RunWith(RobolectricTestRunner.class)
public class SpeechBasicsTest {

    @Test
    public void dispatcherIsOneInstanceAndRunsOnMainLooper() throws Exception {
        assertSame(MainDispatcher.getInstance(), MainDispatcher.getInstance());
        AtomicReference<Thread> ran = new AtomicReference<>();
        Thread worker = new Thread(() -> MainDispatcher.getInstance().postToMainThread(
                () -> ran.set(Thread.currentThread())));
        worker.start();
        worker.join();
        // The worker only posts; idling the main looper runs the task, so the recorded thread is
        // the main one.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ran.get());
        assertTrue(MainDispatcher.getInstance().mainHandler.isMainThread());
    }

    @Test
    public void pageShowsToast() {
        JsToastBridge bridge = new JsToastBridge();
        // The bridge's context must be set before showToast.
        bridge.context = RuntimeEnvironment.getApplication();
        bridge.showToast("hello from page");
        assertEquals("hello from page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void micGivesHapticFeedbackOnPressDownOnly() {
        View view = new View(RuntimeEnvironment.getApplication());
        MicTouchListener listener = new MicTouchListener();
        long t = SystemClock.uptimeMillis();
        // onTouch returns false for both events, so the touch is never consumed. After ACTION_UP
        // no feedback is recorded (-1).
        assertFalse(listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0)));
        assertEquals(-1, shadowOf(view).lastHapticFeedbackPerformed());
        assertFalse(listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        // ACTION_DOWN records feedback constant 3.
        assertEquals(3, shadowOf(view).lastHapticFeedbackPerformed());
    }
}
