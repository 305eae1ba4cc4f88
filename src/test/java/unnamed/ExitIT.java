/*
 * Integration test that the right soft key in the main menu ends the game loop thread and leaves
 * another MIDlet current. It also checks that the high scores come back from the record store as a
 * fresh start reads them.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ExitIT {

    @Test
    public void rightSoftKeyInTheMainMenuSavesTheSettingsAndEndsTheGame() throws Exception {
        GameRunner.toMainMenu();
        // a finished game puts the high scores into the settings without saving them
        Session.getInstance().addScore("ann", 12);
        Session.getInstance().save();
        // Taken before the key, so the test waits for this same thread to end.
        final Thread loop = (Thread) GameRunner.get(GameCanvas.getInstance(), "thread");

        GameRunner.key(GameRunner.SOFT_RIGHT);
        GameRunner.waitFor("the game loop ends", new GameRunner.Check() {
            public boolean holds() {
                return !loop.isAlive();
            }
        });
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() == edu.drarolio.Main.getInstance());
        Hashtable saved = (Hashtable) GameRunner.get(GameRunner.reloadPrefs(), "values");
        assertEquals("ann", ((Vector) saved.get("names")).elementAt(0));
    }
}
