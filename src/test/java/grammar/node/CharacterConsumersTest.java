/*
 * Checks grammar.node helpers: CollectionPredicate tests membership in its collection, and
 * SetAddRemoveConsumer adds to or removes from its set depending on its int kind.
 */
package grammar.node;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

public class CharacterConsumersTest {

    @Test
    public void predicateTestsMembership() {
        CollectionPredicate p = new CollectionPredicate(new ArrayList<>(Arrays.asList('a', 'b')));
        assertTrue(p.test('a'));
        assertFalse(p.test('c'));
    }

    @Test
    public void consumerAddsOrRemovesByKind() {
        HashSet<Character> set = new HashSet<>(Arrays.asList('a'));
        // Kind 0 adds 'b' and kind 1 removes 'a', leaving {'b'}.
        new SetAddRemoveConsumer(set, 0).accept('b');
        new SetAddRemoveConsumer(set, 1).accept('a');
        assertEquals(new HashSet<>(Arrays.asList('b')), set);
    }
}
