/*
 * Checks equals and hashCode of util.result's Failure, which compares by its exception, takes that
 * exception's hash, and rejects null, and of Pair, which compares both components in order.
 */
package util.result;

import static org.junit.Assert.*;

import org.junit.Test;

public class ResultEqualityTest {

    @Test
    public void failureEqualsByException() {
        RuntimeException e = new RuntimeException("x");
        assertEquals(new Failure(e), new Failure(e));
        assertEquals(e.hashCode(), new Failure(e).hashCode());
        // Two exceptions with the same message are distinct objects, and RuntimeException uses
        // identity equality.
        assertNotEquals(new Failure(e), new Failure(new RuntimeException("x")));
        assertNotEquals(new Failure(e), e);
        assertThrows(NullPointerException.class, () -> new Failure(null));
    }

    @Test
    public void pairEqualsOnBothComponents() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        // Worked hash: 2 * 31 + 5 = 67.
        assertEquals(new Pair(2, 5).hashCode(), 2 * 31 + 5);
        assertNotEquals(new Pair("a", "b"), new Pair("b", "a"));
        assertNotEquals(new Pair("a", "b"), "a");
    }
}
