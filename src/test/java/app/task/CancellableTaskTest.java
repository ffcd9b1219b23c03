/*
 * Checks CancellableTask's one-way states: markDone succeeds only on its first call and not after
 * cancel, and a finished task refuses both attach and cancel. cancel reaches onCancelled of the
 * task and of an attached child exactly once even when repeated, and a child cancelled on its own
 * makes its parent report isCancelled.
 */
package app.task;

import static org.junit.Assert.*;

import org.junit.Test;

public class CancellableTaskTest {

    static class Counting extends CancellableTask {
        /**
         * Counts onCancelled calls to show the hook runs once.
         */
        int cancelled;
        @Override public void onCancelled() { cancelled++; }
    }

    @Test
    public void attachFailsOnceDone() {
        CancellableTask task = new CancellableTask();
        assertTrue(task.markDone());
        assertFalse(task.markDone());
        assertFalse(task.attach(new CancellableTask()));
        assertFalse(task.cancel());
    }

    @Test
    public void cancelReachesChildAndListenerOnce() {
        Counting task = new Counting();
        Counting child = new Counting();
        task.attach(child);
        assertTrue(task.cancel());
        // A repeated cancel still returns true but does not call onCancelled again.
        assertTrue(task.cancel());
        assertEquals(1, task.cancelled);
        assertEquals(1, child.cancelled);
        assertFalse(task.markDone());
    }

    @Test
    public void cancelledChildMakesTaskCancelled() {
        CancellableTask task = new CancellableTask();
        CancellableTask child = new CancellableTask();
        task.attach(child);
        assertFalse(task.isCancelled());
        child.cancel();
        assertTrue(task.isCancelled());
    }
}
