/*
 * Integration test of startup: the sound prompt text is English, fire dismisses the prompt, and
 * the main menu then lists six items in a fixed order.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartIT {

    @Test
    public void soundPromptThenFireLeadsToTheMainMenuWithSixItems() throws Exception {
        GameRunner.start();
        assertEquals("Enable sound?", LocaleManager.translate("SYSTEM_SOUND"));

        GameRunner.key(GameRunner.FIRE);
        GameRunner.await(MainMenu.class);

        // The labels are compared exactly, so they depend on the English strings being loaded.
        String[] expected = {"Start Game", "Level", "Options", "High Scores", "Help", "About"};
        assertEquals(expected.length, MainMenu.getInstance().itemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], MainMenu.getInstance().getItem(i).text);
        }
    }
}
