/*
 * Integration tests of the options menu in a game whose sound prompt was answered no. They cover
 * the sound toggle against the state of clip 0, and a name and phone typed on the keypad, with the
 * right soft key removing input. They also cover switching to Arabic and back with the choice
 * stored for the next start, and that leaving without Save still shows the active language.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OptionsIT {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.toMainMenu();
    }

    /**
     * Opens the options from the main menu; the tests keep using the returned reference after
     * later opens.
     */
    private static OptionsMenu open() throws Exception {
        GameRunner.choose(MainMenu.getInstance(), "MENU_OPTIONS");
        GameRunner.await(OptionsMenu.class);
        return OptionsMenu.getInstance();
    }

    @Test
    public void soundOnStartsClipZeroAndOffStopsIt() throws Exception {
        // the sound prompt was answered no
        assertFalse(Session.soundEnabled);
        assertTrue(GameRunner.clipState() != Player.STARTED);

        OptionsMenu options = open();
        GameRunner.focus(options, "MENU_SOUND");
        // RIGHT on the sound item turns it on and starts clip 0 at once, before any save.
        GameRunner.key(Canvas.RIGHT);
        assertTrue(Session.soundEnabled);
        assertEquals(Player.STARTED, GameRunner.clipState());
        // opened again while the sound plays, Sound shows ON and Save keeps it
        GameRunner.backToMainMenu();
        open();
        // Item 1 is the sound choice; its text follows the live setting, not only the stored one.
        assertEquals("ON", ((ChoiceItem) options.getItem(1)).valueText);
        GameRunner.choose(options, "MENU_SAVE");
        GameRunner.await(MainMenu.class);
        // Save writes 1 into optionsSound, read back as the next start would read it.
        assertEquals(1, GameRunner.reloadPrefs().getInt("optionsSound", -1));
        open();
        GameRunner.focus(options, "MENU_SOUND");
        // LEFT turns sound off and stops clip 0 without a save.
        GameRunner.key(Canvas.LEFT);
        assertFalse(Session.soundEnabled);
        assertTrue(GameRunner.clipState() != Player.STARTED);
        GameRunner.backToMainMenu();
    }

    @Test
    public void nameAndPhoneAreTypedOnTheKeypadSavedAndReadBack() throws Exception {
        OptionsMenu options = open();
        GameRunner.focus(options, "MENU_NAME");
        GameRunner.key(GameRunner.FIRE);
        // Multi-tap: two presses of 2 give B; 6 commits it and starts M, and 3 commits M and
        // starts D.
        GameRunner.key(Canvas.KEY_NUM2);
        GameRunner.key(Canvas.KEY_NUM2);
        GameRunner.key(Canvas.KEY_NUM6);
        GameRunner.key(Canvas.KEY_NUM3);
        GameRunner.key(GameRunner.SOFT_RIGHT); // drops the pending D
        // Fire ends the text entry, keeping only committed letters.
        GameRunner.key(GameRunner.FIRE);
        GameRunner.focus(options, "MENU_PHONE");
        GameRunner.key(GameRunner.FIRE);
        // The phone field takes keys as digits: 0, 7 and 9, so one removal leaves "07".
        GameRunner.key(Canvas.KEY_NUM0);
        GameRunner.key(Canvas.KEY_NUM7);
        GameRunner.key(Canvas.KEY_NUM9);
        GameRunner.key(GameRunner.SOFT_RIGHT); // deletes the 9
        GameRunner.key(GameRunner.FIRE);
        GameRunner.choose(options, "MENU_SAVE");
        GameRunner.await(MainMenu.class);

        PrefsStore prefs = GameRunner.reloadPrefs();
        assertEquals("BM", prefs.getString("accountName"));
        assertEquals("07", prefs.getString("accountPhone"));
        // Save also writes the current sound state, which is off here.
        assertEquals(0, prefs.getInt("optionsSound", -1));
        open();
        // Item 2 shows the saved name after reopening.
        assertEquals("BM", ((FlaggedItem) options.getItem(2)).getText());
        GameRunner.backToMainMenu();
    }

    @Test
    public void arabicTurnsMenusHelpAndAboutRightToLeftAndEnglishComesBack() throws Exception {
        OptionsMenu options = open();
        GameRunner.focus(options, "MENU_LANG");
        // RIGHT moves the language to the next locale, Arabic, which only takes effect on Save.
        GameRunner.key(Canvas.RIGHT);
        GameRunner.choose(options, "MENU_SAVE");
        GameRunner.await(MainMenu.class);

        assertTrue(LocaleManager.isRtl());
        // Texts are compared in the shaped form that ArabicText.shapeArabic produces for display.
        assertEquals(ArabicText.shapeArabic("ابدأ اللعب"), MainMenu.getInstance().getItem(0).text);
        GameRunner.choose(MainMenu.getInstance(), "MENU_HELP");
        GameRunner.await(HelpScreen.class);
        // The help screen's first item key holds the shaped Arabic heading.
        assertEquals(ArabicText.shapeArabic("~A~طريقة اللعب"), ((ListScreen) GameRunner.current()).getItem(0).textKey);
        GameRunner.backToMainMenu();
        GameRunner.choose(MainMenu.getInstance(), "MENU_ABOUT");
        GameRunner.await(AboutScreen.class);
        assertEquals(ArabicText.shapeArabic("~A~قطار الأسئلة"), ((ListScreen) GameRunner.current()).getItem(0).textKey);
        GameRunner.backToMainMenu();
        // the next start reads the language back
        assertEquals("ar", GameRunner.reloadPrefs().getString("LANG"));
        // Reloads the locales from config.xml as start-up does; the stored "ar" must select index
        // 1.
        LocaleManager.loadLocales(new XmlParser().parse(PakInputStream.open("config.xml"), true).findChildById("locales"));
        assertEquals(1, LocaleManager.getActiveIndex());

        open();
        GameRunner.focus(options, "MENU_LANG");
        // LEFT goes back to English, and saving restores left-to-right menus.
        GameRunner.key(Canvas.LEFT);
        GameRunner.choose(options, "MENU_SAVE");
        GameRunner.await(MainMenu.class);
        assertFalse(LocaleManager.isRtl());
        assertEquals("Start Game", MainMenu.getInstance().getItem(0).text);
    }

    @Test
    public void languageItemShowsTheActiveLanguageAfterLeavingWithoutSaving() throws Exception {
        OptionsMenu options = open();
        GameRunner.focus(options, "MENU_LANG");
        // The language is changed and the menu left without Save.
        GameRunner.key(Canvas.RIGHT);
        GameRunner.backToMainMenu();
        open();
        // The item must show English, the active language, not the unsaved choice.
        assertEquals("English", ((ChoiceItem) options.getItem(0)).valueText);
        GameRunner.backToMainMenu();
    }
}
