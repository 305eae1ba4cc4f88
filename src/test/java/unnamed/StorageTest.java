/*
 * Integration test of PrefsStore persistence: a string, an int, a flag and a Vector are saved to
 * the record store. A store reloaded through GameRunner must read each one back and return the
 * defaults for a missing key.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StorageTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.start();
    }

    @Test
    public void savedStringsIntsAndVectorsAreReadBackFromTheRecordStore() throws Exception {
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putString("Ann", "accountName");
        prefs.putInt(2, "optionsLevel");
        // The flag is stored as the string 0, which getBoolean must later read as false even with
        // a true default.
        prefs.putString("0", "EXTSOUND");
        Vector scores = new Vector();
        scores.addElement("30");
        // An empty element checks that empty strings survive the round trip.
        scores.addElement("");
        prefs.putVector(scores, "scores");
        prefs.save();

        prefs = GameRunner.reloadPrefs();
        assertEquals("Ann", prefs.getString("accountName"));
        assertEquals(2, prefs.getInt("optionsLevel", 0));
        assertEquals(7, prefs.getInt("missing", 7));
        assertEquals("x", prefs.getStringOr("missing", "x"));
        assertNull(prefs.getString("missing"));
        assertFalse(prefs.getBoolean("EXTSOUND", true));
        // The Vector has no getter in use here, so it is read straight from the store's values
        // Hashtable.
        assertEquals(scores, ((Hashtable) GameRunner.get(prefs, "values")).get("scores"));
    }
}
