/*
 * Unit tests of two menu widgets with the game started: multi-tap text entry in FlaggedItem and
 * bounded left and right selection in ChoiceItem.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WidgetsTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.start();
    }

    @Test
    public void multiTapCyclesCommitsOnAnotherKeyKeepsMaxLengthAndDeletes() {
        // With type 0 and limit 3 the item takes letters and keeps at most three; the phone item
        // below, with type 1, takes digits.
        FlaggedItem name = new FlaggedItem("MENU_NAME", "MENU_INPUT_NAME", 0, 3);
        // Until fire starts editing, key presses and the right soft key are not handled and return
        // false.
        assertFalse(name.handleKey(2));
        assertFalse(name.softKeyRight());
        name.fire(false);
        // Five presses of key 2 cycle through A, B, C, 2 and back to A, all on one pending
        // character.
        for (int i = 0; i < 5; i++) {
            name.handleKey(2); // A, B, C, 2, A
        }
        name.handleKey(3); // commits A, D pending
        name.handleKey(3);
        assertEquals("AE", name.getText());
        name.handleKey(4);
        name.handleKey(5); // commits G, J pending
        // The right soft key first discards a pending character; pressed with nothing pending, it
        // deletes the last committed one, so AEG becomes AE.
        assertTrue(name.softKeyRight()); // drops the pending J
        name.handleKey(6);
        name.handleKey(7); // M is the fourth letter: dropped
        assertEquals("AEG", name.getText());
        name.softKeyRight();
        assertEquals("AE", name.getText());
        name.fire(false);
        // fire(false) keeps editing, while fire(true) ends it, after which keys are refused again.
        name.fire(true); // ends editing
        assertFalse(name.handleKey(2));

        FlaggedItem phone = new FlaggedItem("MENU_PHONE", "MENU_INPUT_PHONE", 1, 12);
        phone.fire(false);
        // Digit entry commits each key at once, so two presses of 7 give 77 with no cycling.
        phone.handleKey(7);
        phone.handleKey(7);
        phone.handleKey(0);
        assertEquals("770", phone.getText());
    }

    @Test
    public void choiceStaysWithinItsValues() {
        ChoiceItem sound = new ChoiceItem("MENU_SOUND", ChoiceItem.STATE_KEYS);
        // A move left at index 0 stays at 0, and two moves right stop at 1, so STATE_KEYS gives
        // two values here, OFF and ON.
        sound.moveLeft();
        assertEquals(0, sound.index);
        assertEquals("OFF", sound.valueText);
        sound.moveRight();
        sound.moveRight();
        assertEquals(1, sound.index);
        assertEquals("ON", sound.valueText);
    }
}
