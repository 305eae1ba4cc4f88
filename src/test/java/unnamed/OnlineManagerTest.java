/*
 * Checks that extractTag returns the raw text between a tag's opening and closing markers, nested
 * markup included, and null when the tag is absent.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OnlineManagerTest {

    @Test
    public void extractTagGivesTheTextOfAPresentTagAndNullForAMissingOne() {
        String body = "<CODE>1</CODE><PLAYER1><NAME>ann</NAME><SCORE>12</SCORE></PLAYER1>";
        assertEquals("1", OnlineManager.extractTag("CODE", body));
        assertEquals("<NAME>ann</NAME><SCORE>12</SCORE>", OnlineManager.extractTag("PLAYER1", body));
        assertNull(OnlineManager.extractTag("PLAYER2", body));
    }
}
