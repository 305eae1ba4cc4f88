/*
 * Integration tests of the main menu's information screens. They cover the high-score table in
 * both text directions and line-by-line scrolling of help with its lower limit above the command
 * bar. They also cover the timed scrolling of about, which returns to the menu by itself.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenusIT {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.toMainMenu();
    }

    @Test
    public void highScoresListTenPlacesWithDashesForEmptyOnesInTheLocaleDirection() throws Exception {
        // Added before opening, so show rebuilds the table with ann in slot 0.
        Session.getInstance().addScore("ann", 12);
        GameRunner.choose(MainMenu.getInstance(), "MENU_HIGH_SCORES");
        GameRunner.await(HighScoresMenu.class);
        HighScoresMenu table = HighScoresMenu.getInstance();
        assertEquals(10, table.itemCount());
        assertEquals("1. ann", table.getItem(0).text);
        assertEquals("12", GameRunner.get(table.getItem(0), "value"));
        assertEquals("10. ----", table.getItem(9).text);
        GameRunner.backToMainMenu();

        // Locale 1 is right-to-left; the table is rebuilt on show, so the same instance now has
        // the rank after the name.
        LocaleManager.setLocale(1);
        GameRunner.choose(MainMenu.getInstance(), "MENU_HIGH_SCORES");
        GameRunner.await(HighScoresMenu.class);
        assertEquals("ann .1", table.getItem(0).text);
        GameRunner.backToMainMenu();
        // Restored so later tests see left-to-right text.
        LocaleManager.setLocale(0);
    }

    @Test
    public void helpScrollsByALineWithinItsTextAndReturnsToTheMenu() throws Exception {
        GameRunner.choose(MainMenu.getInstance(), "MENU_HELP");
        GameRunner.await(HelpScreen.class);
        HelpScreen help = (HelpScreen) GameRunner.current();
        int line = help.firstItem().textHeight;
        GameRunner.key(Canvas.UP);
        // At the top, up leaves the offset at 0.
        assertEquals(0, GameRunner.get(help, "scrollOffset"));
        GameRunner.key(Canvas.DOWN);
        assertEquals(-line, GameRunner.get(help, "scrollOffset"));
        int bottom = 0;
        // Presses down until the offset stops changing, leaving bottom at the furthest offset.
        while (bottom != ((Integer) GameRunner.get(help, "scrollOffset")).intValue()) {
            bottom = ((Integer) GameRunner.get(help, "scrollOffset")).intValue();
            GameRunner.key(Canvas.DOWN);
        }
        // The last line must fit above the command frame and a one-line gap, and one more line of
        // scrolling would have gone past it, so scrolling stops at the first fitting position.
        int limit = GameCanvas.getScreenHeight() - ResourceLoader.getInstance().commandsImage.getFrameHeight(0) - line - 2;
        assertTrue(help.lastItem().y + bottom <= limit && help.lastItem().y + bottom + line > limit);
        GameRunner.key(Canvas.UP);
        // One press of up moves back exactly one line.
        assertEquals(bottom + line, GameRunner.get(help, "scrollOffset"));
        GameRunner.backToMainMenu();
    }

    @Test
    public void aboutScrollsByItselfFasterWithDownSlowerWithUpAndReturnsAtTheEnd() throws Exception {
        GameRunner.choose(MainMenu.getInstance(), "MENU_ABOUT");
        GameRunner.await(AboutScreen.class);
        AboutScreen about = (AboutScreen) GameRunner.current();
        GameRunner.press(Canvas.UP);
        // Offset drop over one second with up held, then with down held; down must scroll more
        // than twice as fast.
        int slow = scrolled(about);
        GameRunner.release(Canvas.UP);
        GameRunner.press(Canvas.DOWN);
        int fast = scrolled(about);
        assertTrue(slow + " then " + fast, slow > 0 && fast > 2 * slow);
        // Down stays held until about reaches its end and returns to the main menu by itself.
        GameRunner.await(MainMenu.class);
        GameRunner.release(Canvas.DOWN);
    }

    private static int scrolled(AboutScreen about) throws Exception {
        int before = ((Integer) GameRunner.get(about, "scrollOffset")).intValue();
        Thread.sleep(1000);
        // Positive when the offset falls, which is the direction these screens scroll forward.
        return before - ((Integer) GameRunner.get(about, "scrollOffset")).intValue();
    }
}
