/*
 * Unit test of Session.addScore on a fresh Session: the ten slots stay highest first, equal scores
 * go after the ones already there, and only scores above zero that beat a slot enter.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionTest {

    @Test
    public void scoresStayInOrderTiesGoAfterAndOnlyPositiveScoresThatBeatAnEntryEnter() {
        Session session = new Session();
        assertFalse(session.addScore("zero", 0));
        assertFalse(session.addScore("minus", -4));
        assertTrue(session.addScore("a", 50));
        assertTrue(session.addScore("b", 30));
        // c ties b at 30 and lands after it.
        assertTrue(session.addScore("c", 30));
        assertTrue(session.addScore("d", 40));
        assertArrayEquals(new String[] {"a", "d", "b", "c", null, null, null, null, null, null}, session.names);
        assertArrayEquals(new int[] {50, 40, 30, 30, 0, 0, 0, 0, 0, 0}, session.scores);

        for (int i = 0; i < 6; i++) {
            assertTrue(session.addScore("e" + i, 20));
        }
        // All ten slots are full with 20 at the bottom, so another 20 beats nothing and is
        // refused.
        assertFalse(session.addScore("low", 20));
        // 60 enters at the top and pushes the last entry, e5, out of the table.
        assertTrue(session.addScore("top", 60));
        assertArrayEquals(new int[] {60, 50, 40, 30, 30, 20, 20, 20, 20, 20}, session.scores);
        assertArrayEquals(new String[] {"top", "a", "d", "b", "c", "e0", "e1", "e2", "e3", "e4"}, session.names);
    }
}
