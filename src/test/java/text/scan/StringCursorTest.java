/*
 * Checks StringCursor, a position in a string with peek, next, skip and slice. Its readUntil reads
 * up to a terminator that a finder locates, skipping terminators escaped by a backslash.
 * Error-context strings put a caret under an index.
 */
package text.scan;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;
import org.junit.Test;

public class StringCursorTest {

    @Test
    public void walksPeeksSkipsAndSlices() {
        StringCursor c = new StringCursor("ab");
        // Peeking before the start gives '\0'; the offset is counted from the current position, 0.
        assertEquals('\0', c.peekChar(-1));
        assertEquals('b', c.peekChar(1));
        assertEquals(Character.valueOf('a'), c.next());
        c.skip(1);
        assertFalse(c.hasNext());
        // sliceFrom(0) at the end returns the whole text, and next() past the end throws.
        assertEquals("ab", c.sliceFrom(0));
        assertThrows(NoSuchElementException.class, c::next);
    }

    @Test
    public void readUntilStopsAtFirstUnescapedTerminator() {
        StringCursor c = new StringCursor("a\\}b}c");
        // The first '}' is escaped; the second, at index 4, ends the read. The backslash stays in
        // the result, and pos 5 lies just past the one-character terminator.
        assertEquals("a\\}b", c.readUntil(new CharIndexFinder(), 1, true));
        assertEquals(5, c.pos);

        StringCursor q = new StringCursor("x\\Ey");
        // With a two-character terminator, "\E" at index 1 ends the read and is consumed, so
        // next() gives 'y'.
        assertEquals("x", q.readUntil(new SubstringIndexFinder(), 2, true));
        assertEquals(Character.valueOf('y'), q.next());

        // terminators and backslashes at the start of the text
        StringCursor first = new StringCursor("}rest");
        // A terminator at index 0 yields an empty string and consumes it.
        assertEquals("", first.readUntil(new CharIndexFinder(), 1, true));
        assertEquals(1, first.pos);
        StringCursor escaped = new StringCursor("\\}x}");
        // A backslash at index 0 still escapes the next '}', so the read stops at index 3.
        assertEquals("\\}x", escaped.readUntil(new CharIndexFinder(), 1, true));
        assertEquals(4, escaped.pos);
        StringCursor quote = new StringCursor("\\Erest");
        // "\E" at the start counts as the terminator itself, not as an escape.
        assertEquals("", quote.readUntil(new SubstringIndexFinder(), 2, true));
        assertEquals(2, quote.pos);
    }

    @Test
    public void readUntilWithoutTerminatorReadsToEndOrThrows() {
        StringCursor c = new StringCursor("abc");
        // With false the read runs to the end; with true a missing terminator throws.
        assertEquals("abc", c.readUntil(new CharIndexFinder(), 1, false));
        assertFalse(c.hasNext());
        assertThrows(NoSuchElementException.class,
                () -> new StringCursor("abc").readUntil(new CharIndexFinder(), 1, true));
    }

    @Test
    public void errorContextPutsCaretUnderIndex() {
        StringCursor c = new StringCursor("0123456789abcdefghij");
        // The window runs from up to five characters before the index to four after, clipped at
        // the start. The caret sits one column right of the index because of the opening quote.
        assertEquals("\n'0123456'\n   ^", c.errorContext(2));
        c.skip(11);
        // After skip(11) the caret marks 'a', index 10, the last character skipped, in the window
        // 5..14.
        assertEquals("\n'56789abcde'\n      ^", c.lastErrorContext());
    }
}
