/*
 * Plays two rounds. With all answers right, the score is 8 * 2 = 16 and the round passes. After
 * every stored score is raised to 100, one wrong answer gives 7 * 2 = 14 and a fail. The result
 * then stays on the game screen, and fire returns to the menu.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GamePlayIT {

    /**
     * Questions in one round; the loops and the expected scores depend on it.
     */
    private static final int QUESTIONS = 8;

    @Test
    public void allRightWinsWithTheFullScoreAndOneWrongLosesThenFireReturnsToTheMenu() throws Exception {
        GameRunner.toMainMenu();
        GameRunner.choose(MainMenu.getInstance(), "MENU_START_GAME");
        GameRunner.await(GameScene.class);
        for (int i = 0; i < QUESTIONS; i++) {
            GameRunner.answer(true);
        }
        // Easy: two wagons, two points a right answer; the score enters the top ten
        GameRunner.await(Dialog.class);
        assertEquals(QUESTIONS * 2, QuestionSet.getInstance().score);
        assertTrue(QuestionSet.getInstance().hasPassed());
        GameRunner.backToMainMenu();

        // a table the next score does not enter, so the result stays on screen
        for (int i = 0; i < Session.getInstance().scores.length; i++) {
            Session.getInstance().scores[i] = 100;
        }
        GameRunner.choose(MainMenu.getInstance(), "MENU_START_GAME");
        GameRunner.await(GameScene.class);
        GameRunner.answer(false);
        for (int i = 1; i < QUESTIONS; i++) {
            GameRunner.answer(true);
        }
        GameRunner.awaitResult();
        // One wrong answer costs exactly the two points it would have earned.
        assertEquals((QUESTIONS - 1) * 2, QuestionSet.getInstance().score);
        assertFalse(QuestionSet.getInstance().hasPassed());
        assertSame(GameScene.getInstance(), GameRunner.current());
        GameRunner.key(GameRunner.FIRE);
        GameRunner.await(MainMenu.class);
    }
}
