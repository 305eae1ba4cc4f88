/*
 * Integration test of background sound: answering yes to the sound prompt with the left soft key
 * must enable sound and start clip zero. Replacing the game canvas with another Canvas must stop
 * the clip, and showing the game canvas again must restart it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.junit.Test;

import edu.drarolio.Main;

import static org.junit.Assert.assertTrue;

public class SoundIT {

    @Test
    public void yesAtThePromptStartsClipZeroAndHidingTheCanvasStopsAndRestartsIt() throws Exception {
        GameRunner.start();
        GameRunner.key(GameRunner.SOFT_LEFT);
        // The flag is static on Session and is checked right after the key press.
        assertTrue(Session.soundEnabled);
        GameRunner.waitFor("the clip starts", new GameRunner.Check() {
            public boolean holds() throws Exception {
                return GameRunner.clipState() == Player.STARTED;
            }
        });
        GameRunner.backToMainMenu();

        Display display = Display.getDisplay(Main.getInstance());
        // An empty Canvas is enough to take the game's canvas off the display.
        display.setCurrent(new Canvas() {
            protected void paint(Graphics g) {
            }
        });
        // Polled through waitFor, since the clip need not have stopped by the time setCurrent
        // returns.
        GameRunner.waitFor("the clip stops", new GameRunner.Check() {
            public boolean holds() throws Exception {
                return GameRunner.clipState() != Player.STARTED;
            }
        });
        display.setCurrent(GameCanvas.getInstance());
        GameRunner.waitFor("the clip starts again", new GameRunner.Check() {
            public boolean holds() throws Exception {
                return GameRunner.clipState() == Player.STARTED;
            }
        });
    }
}
