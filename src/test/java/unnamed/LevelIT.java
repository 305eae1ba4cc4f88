/*
 * Integration tests of the level menu. Moving the focus and leaving with the right soft key keeps
 * the stored level. Choosing hard stores 2, and the next game builds a train with four answer
 * wagons behind the first car. The game is then left through the pause menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelIT {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.toMainMenu();
    }

    @Test
    public void rightSoftKeyLeavesTheLevelAsItWas() throws Exception {
        // Read before the change so the check works whatever level earlier tests left.
        int level = PrefsStore.getInstance().getInt("optionsLevel", 0);
        GameRunner.choose(MainMenu.getInstance(), "MENU_LEVEL");
        GameRunner.await(LevelMenu.class);
        GameRunner.key(Canvas.DOWN);
        GameRunner.backToMainMenu();
        assertEquals(level, GameRunner.reloadPrefs().getInt("optionsLevel", 0));
    }

    @Test
    public void hardIsStoredAndBringsFourAnswerWagons() throws Exception {
        GameRunner.choose(MainMenu.getInstance(), "MENU_LEVEL");
        GameRunner.await(LevelMenu.class);
        GameRunner.choose((ListScreen) GameRunner.current(), "MENU_LEVEL_HARD");
        GameRunner.await(MainMenu.class);
        assertEquals(2, GameRunner.reloadPrefs().getInt("optionsLevel", 0));
        GameRunner.choose(MainMenu.getInstance(), "MENU_START_GAME");
        GameRunner.await(GameScene.class);
        SegmentedBar train = (SegmentedBar) GameRunner.get(GameScene.getInstance(), "train");
        // Cell 0 carries no answer; GameRunner.answer also starts its search at cell 1.
        assertEquals(1 + 4, train.cells.length);
        GameRunner.key(GameRunner.SOFT_RIGHT);
        GameRunner.await(PauseMenu.class);
        GameRunner.choose(PauseMenu.getInstance(), "MENU_MAIN_MENU");
        GameRunner.await(MainMenu.class);
    }
}
