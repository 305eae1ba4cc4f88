/*
 * Integration test: start a game from the main menu, answer one question right, then pause with
 * the right soft key and resume with fire; the question index and score must come through the
 * pause unchanged.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PauseMenuIT {

    @Test
    public void resumeFromThePauseMenuReturnsToTheSameQuestion() throws Exception {
        GameRunner.toMainMenu();
        GameRunner.choose(MainMenu.getInstance(), "MENU_START_GAME");
        GameRunner.await(GameScene.class);
        GameRunner.answer(true);
        // Read after the answer, so it holds the question on screen when the pause began.
        int question = QuestionSet.getInstance().currentIndex;
        GameRunner.key(GameRunner.SOFT_RIGHT);
        GameRunner.await(PauseMenu.class);
        GameRunner.key(GameRunner.FIRE);
        GameRunner.await(GameScene.class);
        assertEquals(question, QuestionSet.getInstance().currentIndex);
        assertEquals(2, QuestionSet.getInstance().score);
    }
}
