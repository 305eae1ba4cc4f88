package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the built game in MicroEmulator's headless mode inside the test's JVM, with the JAD's
 * properties, and sends keys to its canvas as the emulator does.
 */
final class GameRunner {

    static final int FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    interface Check {
        boolean holds() throws Exception;
    }

    private static boolean started;

    private GameRunner() {
    }

    /** Starts the MIDlet, once in a JVM, and waits for its sound prompt. */
    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        // the JAD is there after packaging, for the tests that run on the built game
        String jad = "target/train-quiz.jad";
        Headless.main(new java.io.File(jad).exists()
                ? new String[] {"--usesystemclassloader", "edu.drarolio.Main", "--propertiesjad", jad}
                : new String[] {"--usesystemclassloader", "edu.drarolio.Main"});
        await(ScreenFactory.class);
    }

    /** Answers the sound prompt with no and skips the logo and intro. */
    static void toMainMenu() throws Exception {
        start();
        key(SOFT_RIGHT);
        key(SOFT_RIGHT);
        await(MainMenu.class);
    }

    /** Leaves the current screen with the right soft key, back to the main menu. */
    static void backToMainMenu() throws Exception {
        key(SOFT_RIGHT);
        await(MainMenu.class);
    }

    static void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                fail(what + "; current screen: " + current());
            }
            Thread.sleep(20);
        }
    }

    static Screen current() throws Exception {
        return (Screen) get(GameCanvas.getInstance(), "currentScreen");
    }

    /** Waits until a screen of this class is current and takes keys. */
    static void await(final Class type) throws Exception {
        waitFor("waiting for " + type, new Check() {
            public boolean holds() throws Exception {
                return type.isInstance(current())
                        && ((Byte) get(GameCanvas.getInstance(), "state")).byteValue() == 3;
            }
        });
    }

    /** Presses and releases a key code, or a game action such as Canvas.LEFT. */
    static void key(int code) throws Exception {
        press(code);
        release(code);
    }

    static void press(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code(code));
        Thread.sleep(150);
    }

    static void release(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code(code));
    }

    private static int code(int code) {
        return code > 0 && code < 10 ? GameCanvas.getInstance().getKeyCode(code) : code;
    }

    /** Moves the focus of a menu to the item with this key. */
    static void focus(ListScreen menu, String key) throws Exception {
        int item = 0;
        while (!menu.getItem(item).textKey.equals(key)) {
            item++;
        }
        while (menu.focusIndex != item) {
            key(menu.focusIndex < item ? Canvas.DOWN : Canvas.UP);
        }
    }

    /** Moves the focus of a menu to the item with this key and selects it with fire. */
    static void choose(ListScreen menu, String key) throws Exception {
        focus(menu, key);
        key(FIRE);
    }

    /** The state of the player of clip 0, as MMAPI reports it; 0 before the game loads it. */
    static int clipState() throws Exception {
        Field instance = SoundPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        MediaPlayer[] clips = instance.get(null) == null ? null : (MediaPlayer[]) get(instance.get(null), "clips");
        if (clips == null || clips[0] == null) {
            return 0;
        }
        MediaPlayer clip = clips[0];
        return ((javax.microedition.media.Player) get(clip, "player")).getState();
    }

    /** Reads the settings back from the record store, as the next start of the game does. */
    static PrefsStore reloadPrefs() throws Exception {
        Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return PrefsStore.getInstance();
    }

    /** Waits for the train to stand with its answers, then takes the right wagon or a wrong one. */
    static void answer(boolean right) throws Exception {
        final GameScene scene = GameScene.getInstance();
        waitFor("the train stands", new Check() {
            public boolean holds() throws Exception {
                return current() == scene && ((Byte) get(scene, "state")).byteValue() == 2;
            }
        });
        SegmentedBar train = (SegmentedBar) get(scene, "train");
        int wagon = 1;
        while ((train.cells[wagon].answer == QuestionSet.getInstance().currentIndex) != right) {
            wagon++;
        }
        for (int i = train.selectedIndex; i < wagon; i++) {
            key(Canvas.RIGHT);
        }
        key(FIRE);
        waitFor("the train leaves", new Check() {
            public boolean holds() throws Exception {
                return ((Byte) get(scene, "state")).byteValue() != 2;
            }
        });
    }

    /** Waits for the last train to leave and the result to stand. */
    static void awaitResult() throws Exception {
        waitFor("the result", new Check() {
            public boolean holds() throws Exception {
                return ((Byte) get(GameScene.getInstance(), "phase")).byteValue() == 2;
            }
        });
    }

    static Object get(Object owner, String name) throws Exception {
        Class type = owner.getClass();
        while (!hasField(type, name)) {
            type = type.getSuperclass();
        }
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static boolean hasField(Class type, String name) {
        try {
            type.getDeclaredField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
