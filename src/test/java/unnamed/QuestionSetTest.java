/*
 * Unit test of the answer shuffle: with level option 2 stored, each shuffled set must have four
 * entries, all valid question indexes, and hold the current question's index exactly once.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionSetTest {

    @Test
    public void shuffledChoicesHoldTheRightAnswerOnceAndOnlyQuestionsThatExist() {
        // The level is stored before getInstance so that loadChoiceCount gives the four choices
        // the test expects.
        PrefsStore.getInstance().putInt(2, "optionsLevel");
        QuestionSet set = QuestionSet.getInstance();
        assertEquals(4, set.loadChoiceCount());
        int questions = Integer.parseInt(LocaleManager.translate("QC"));
        for (int round = 0; round < 200; round++) {
            // round % questions walks every question index and wraps; with 50 questions, say, each
            // index is tried four times in the 200 rounds.
            set.currentIndex = round % questions;
            int[] choices = set.shuffleChoices();
            assertEquals(4, choices.length);
            int right = 0;
            for (int i = 0; i < choices.length; i++) {
                assertTrue(choices[i] >= 0 && choices[i] < questions);
                if (choices[i] == set.currentIndex) {
                    right++;
                }
            }
            assertEquals(1, right);
        }
    }
}
