/*
 * Integration tests of the end-of-game score upload, both starting from the main menu. The first
 * starts the score service stub as a child JVM on the GAME_URL port and seeds a rival score. It
 * then plays to a score of 2, sends it with the left soft key and checks the service table and
 * Session's high-score arrays. The second plays the same ending with nothing listening and expects
 * the dialog to go through its connecting state and back to the prompt.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

import edu.drarolio.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScoreUploadIT {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.toMainMenu();
    }

    @Test
    public void okSendsTheScoreAndTheServiceTableBecomesTheHighScores() throws Exception {
        String url = Main.getInstance().getAppProperty("GAME_URL");
        // The stub runs as a single source file under the test JVM's own java binary, on the port
        // parsed from GAME_URL, so it listens where the game sends; inheritIO puts its output in
        // the test log.
        Process service = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ScoreService.java", "" + new URL(url).getPort()).inheritIO().start();
        try {
            // Retries every 100 ms until a TCP connect succeeds, because the child process needs
            // time to open its server; there is no time limit.
            while (!listening(url)) {
                Thread.sleep(100);
            }
            get(url + "?a=21&gid=kt&un=rival&uph=x&sc=50");

            endGameWithScore();
            GameRunner.key(GameRunner.SOFT_LEFT);
            GameRunner.await(MainMenu.class);

            String table = get(url + "?a=22&gid=kt&uph=x");
            assertTrue(table, table.contains("<PLAYER2><NAME>null</NAME><SCORE>2</SCORE></PLAYER2>"));
            assertArrayEquals(new String[] {"rival", "null", null, null, null, null, null, null, null, null},
                    Session.getInstance().names);
            assertArrayEquals(new int[] {50, 2, 0, 0, 0, 0, 0, 0, 0, 0}, Session.getInstance().scores);
        } finally {
            // destroy runs in finally, so the child JVM stops and frees the port even when an
            // assertion fails.
            service.destroy();
        }
    }

    @Test
    public void withTheServiceDownThePromptComesBackAndCloseLeaves() throws Exception {
        // final so the anonymous Check classes below can read it.
        final Dialog dialog = endGameWithScore();
        GameRunner.key(GameRunner.SOFT_LEFT);
        // With no service on the port, the dialog is expected in state 2 with blinkCount above
        // zero while the connection is tried.
        GameRunner.waitFor("connecting", new GameRunner.Check() {
            public boolean holds() throws Exception {
                return ((Integer) GameRunner.get(dialog, "state")).intValue() == 2 && dialog.blinkCount > 0;
            }
        });
        // Once the attempt fails, state 0 means the upload prompt is shown again.
        GameRunner.waitFor("the prompt back", new GameRunner.Check() {
            public boolean holds() throws Exception {
                return ((Integer) GameRunner.get(dialog, "state")).intValue() == 0;
            }
        });
        // Leaves the prompt so later tests start from the main menu.
        GameRunner.backToMainMenu();
    }

    /** Plays the last two questions, the last one right, and waits for the upload prompt. */
    private static Dialog endGameWithScore() throws Exception {
        GameRunner.choose(MainMenu.getInstance(), "MENU_START_GAME");
        GameRunner.await(GameScene.class);
        // Jumping two before the end leaves exactly two questions, one answered wrong and then one
        // right.
        QuestionSet.getInstance().currentIndex = Integer.parseInt(LocaleManager.translate("QC")) - 2;
        GameRunner.answer(false);
        GameRunner.answer(true);
        GameRunner.await(Dialog.class);
        assertEquals(2, ((Dialog) GameRunner.current()).getScore());
        return (Dialog) GameRunner.current();
    }

    private static boolean listening(String url) {
        try {
            // Any exception, such as a refused connection, counts as not listening yet; a socket
            // that connects is closed at once.
            new Socket("localhost", new URL(url).getPort()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Collects the raw bytes up to end of stream and decodes them as UTF-8 only once, at the
        // end.
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
