package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelIT {

    @Test
    public void hardLevelBringsFourAnswerWagons() throws Exception {
        GameRunner.toMainMenu();
        GameRunner.choose(MainMenu.getInstance(), "MENU_LEVEL");
        GameRunner.await(LevelMenu.class);
        GameRunner.choose((ListScreen) GameRunner.current(), "MENU_LEVEL_HARD");
        GameRunner.await(MainMenu.class);
        GameRunner.choose(MainMenu.getInstance(), "MENU_START_GAME");
        GameRunner.await(GameScene.class);
        SegmentedBar track = (SegmentedBar) GameRunner.get(GameScene.getInstance(), "track");
        assertEquals(1 + 4, track.cells.length);
    }
}
