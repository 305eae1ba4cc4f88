package unnamed;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the built game in MicroEmulator's headless mode inside the test's JVM, with the JAD's
 * properties, and sends keys to its canvas as the emulator does.
 */
final class GameRunner {

    static final int FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private GameRunner() {
    }

    /** Starts the MIDlet and waits for its sound prompt. */
    static void start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/train-quiz.jad",
                "edu.drarolio.Main"});
        await(ScreenFactory.getInstance());
    }

    /** Answers the sound prompt with no and skips the logo and intro. */
    static void toMainMenu() throws Exception {
        start();
        key(SOFT_RIGHT);
        key(SOFT_RIGHT);
        await(MainMenu.getInstance());
    }

    static Screen current() throws Exception {
        return (Screen) field("currentScreen").get(GameCanvas.getInstance());
    }

    /** Waits until the screen is current and takes keys (GameCanvas in its per-frame state). */
    static void await(Screen screen) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (current() != screen || ((Byte) field("state").get(GameCanvas.getInstance())).byteValue() != 3) {
            if (System.currentTimeMillis() > end) {
                fail("screen " + screen + " not shown; current: " + current() + " state " + field("state").get(GameCanvas.getInstance()));
            }
            Thread.sleep(20);
        }
    }

    /** Presses and releases a key code, or a game action such as Canvas.LEFT. */
    static void key(int code) throws Exception {
        if (code > 0 && code < 10) {
            code = GameCanvas.getInstance().getKeyCode(code);
        }
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(150);
    }

    private static Field field(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
