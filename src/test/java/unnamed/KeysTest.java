/*
 * Checks GameCanvas key mapping. The two soft-key codes, -8 and fire come back unchanged from
 * getGameAction, as do Integer.MIN_VALUE and keypad 5. A real game action survives a round trip
 * through getKeyCode.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class KeysTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.start();
    }

    @Test
    public void softKeysBackFireAndClearMapToPseudoActionsAndDigitsStayDigits() {
        GameCanvas canvas = GameCanvas.getInstance();
        assertEquals(-6, canvas.getGameAction(-6));
        assertEquals(-7, canvas.getGameAction(-7));
        assertEquals(-8, canvas.getGameAction(-8));
        assertEquals(-5, canvas.getGameAction(-5));
        assertEquals(Integer.MIN_VALUE, canvas.getGameAction(Integer.MIN_VALUE));
        assertEquals(Canvas.KEY_NUM5, canvas.getGameAction(Canvas.KEY_NUM5));
        assertEquals(Canvas.LEFT, canvas.getGameAction(canvas.getKeyCode(Canvas.LEFT)));
        assertEquals(-5, canvas.getKeyCode(-5));
    }
}
