/*
 * Runs the startup sequence one step per update() call. It shows a sound yes/no prompt, then a logo
 * that slides down to the centre, pauses and slides off the bottom, then an intro picture that
 * fades out before the start screen is shown. paint() draws whatever the current state needs,
 * while softKeyLeft, softKeyRight and fire leave the prompt or skip ahead. state, imageX, imageY
 * and fadeAlpha are shared between update() and paint(), and show() must load the images before the
 * logo and intro states are painted.
 */
package unnamed;

import edu.drarolio.Main;

import java.io.IOException;

public final class ScreenFactory extends Scene {

    private static ScreenFactory instance = null;

    /**
     * Creates the single instance on first use. The field initializers read the canvas size, so
     * the canvas dimensions must be valid before the first call.
     */
    public static ScreenFactory getInstance() {
        if (instance == null) {
            instance = new ScreenFactory();
        }
        return instance;
    }
    private GameImage logoImage = null;
    private GameImage introImage = null;
    private byte state = 0;
    private int imageX = GameCanvas.getScreenWidth() >> 1;
    /**
     * Starts one full screen height above the top edge, so the logo enters from off-screen.
     */
    private int imageY = -GameCanvas.getScreenHeight();
    private String soundName = null;
    /**
     * Set once the overlay reaches full opacity; the fade-back branch in update() clears it again.
     */
    private boolean fadingBack;
    /**
     * Alpha of the overlay drawn over the intro picture, from 0 (picture fully visible) to 0xFF
     * (fully covered).
     */
    private int fadeAlpha;

    private ScreenFactory() {
    }

    /**
     * A failed image load is only printed, and the image field stays null.
     */
    public final void show() {
        try {
            this.logoImage = GameImage.loadResource("/logo.png");
            this.introImage = GameImage.loadResource("/intro1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Translated once here, so paint() does not look up the prompt text on every frame.
        this.soundName = LocaleManager.translate("SYSTEM_SOUND");
    }

    public final long getFrameDelay() {
        return 0x32;
    }

    /**
     * Each call moves the sequence one step. Nothing advances while Main.paused is set, so the
     * animation resumes where it stopped.
     */
    public final void update() {
        if (Main.paused) {
            return;
        }
        /* 0: sound prompt, 1-2: logo slides through, 5: intro fade, 6: leave to the start screen */
        switch (state) {
            case 0:
                break;
            case 1:
                if (imageY < GameCanvas.getScreenHeight() >> 1) {
                    // Eases towards the centre by a third of the remaining distance, and the +3
                    // keeps every step at least 1 so the logo cannot stall one or two pixels
                    // short. With height 320 (centre 160) and imageY -320, the steps are 161, 107,
                    // 71, 48 and so on, until imageY reaches exactly 160.
                    imageY += ((GameCanvas.getScreenHeight() >> 1) - imageY + 3) / 3;
                } else {
                    try {
                        // Holds the logo at the centre for a second; this sleep blocks the caller
                        // of update().
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    imageY = GameCanvas.getScreenHeight() >> 1;
                    state = 2;
                }
                break;
            case 2:
                if (imageY < GameCanvas.getScreenHeight() + (GameCanvas.getScreenHeight() >> 1)) {
                    // Accelerates away from the centre: at the centre the step is 3/3 = 1, and it
                    // grows with the distance travelled, e.g. 160, 161, 162, 163, 165 and so on,
                    // until the logo is half a screen below the bottom edge.
                    imageY += Math.abs(imageY - (GameCanvas.getScreenHeight() >> 1) + 3) / 3;
                    break;
                } else {
                    // Switches to the intro picture and recentres the shared coordinates for it.
                    state = 5;
                    imageX = GameCanvas.getScreenWidth() >> 1;
                    imageY = GameCanvas.getScreenHeight() >> 1;
                }
                break;
            case 5:
                if (fadingBack) {
                    fadeAlpha -= 0x11;
                    if (fadeAlpha <= 0) {
                        fadeAlpha = 0;
                        fadingBack = false;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                } else {
                    // Raises the overlay by 0x11 per step, with an extra 100 ms pause. Since 0x11
                    // * 15 = 0xFF, the 16th step overshoots to 0x110, is clamped and hands over to
                    // state 6.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    fadeAlpha += 0x11;
                    if (fadeAlpha > 0xFF) {
                        fadeAlpha = 0xFF;
                        fadingBack = true;
                        state = 6;
                    }
                }
                break;
            // Prepares the menu resources and creates the sound and menu singletons before
            // leaving. A failure there is only printed, and the start screen is still shown.
            case 6:
                try {
                    ResourceLoader.getInstance().showMenu(true);
                    SoundPlayer.getInstance();
                    MainMenu.getInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Main.getInstance().showStartScreen();
        }
    }

    /**
     * While Main.paused is set, a wrapped message is drawn instead of the current state.
     */
    public final void paint(Painter painter) {
        if (!Main.paused) {
            switch (state) {
                case 0:
                    // The sound prompt: a dark fill, a one-pixel white frame and the translated
                    // question centred on screen.
                    painter.setColor(0x222222);
                    painter.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
                    painter.setColor(0xFFFFFF);
                    painter.drawRect(0, 0, GameCanvas.getScreenWidth() - 1, GameCanvas.getScreenHeight() - 1);

                    painter.setFont(ScreenConfig.fontPrimary);
                    painter.drawOutlinedString(this.soundName, GameCanvas.getScreenWidth() >> 1, GameCanvas.getScreenHeight() >> 1,
                            65, 0xFFFFFF, 0, 0);

                    // The left label is yes and the right is no, matching softKeyLeft turning
                    // sound on and softKeyRight turning it off. An empty key would leave its label
                    // undrawn.
                    String rightKey = "COMMAND_NO";
                    String leftKey = "COMMAND_YES";
                    GameCanvas.clearScreen(painter);
                    painter.setFont(ScreenConfig.fontSecondary);
                    painter.setColor(ColorUtil.WHITE);
                    if (leftKey != null && !leftKey.equals("")) {
                        painter.drawString(LocaleManager.translate(leftKey), 1, GameCanvas.getScreenHeight() - 1, Painter.LEFT | Painter.BOTTOM);
                    }
                    if (rightKey != null && !rightKey.equals("")) {
                        painter.drawString(LocaleManager.translate(rightKey), GameCanvas.getScreenWidth() - 1, GameCanvas.getScreenHeight() - 1, Painter.RIGHT | Painter.BOTTOM);
                    }
                    break;
                case 2:
                case 1:
                    painter.setColor(0xFFFFFF);
                    painter.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
                    painter.drawImage(logoImage, this.imageX, this.imageY, Painter.HCENTER | Painter.VCENTER);
                    break;
                case 5:
                    painter.setColor(0x336699);
                    painter.drawImage(introImage, GameCanvas.getScreenWidth() >> 1, GameCanvas.getScreenHeight() >> 1, Painter.HCENTER | Painter.VCENTER);
                    // The intro stays centred while a 0x336699 layer with alpha fadeAlpha covers
                    // it a little more each step.
                    painter.fillRectAlpha(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight(),
                            this.fadeAlpha, 0x336699);
                    break;
                case 6:
                    break;
                default:
                    break;
            }
        } else {
            painter.setColor(0xFFFFFF);
            painter.fillRect(0, 0, GameCanvas.getInstance().getWidth(),
                    GameCanvas.getInstance().getHeight());
            painter.setColor(0x000000);
            // The message is wrapped to two thirds of the canvas width, and each line is centred
            // horizontally, with the block stacked downwards from half a line above the vertical
            // centre. The lines go into the shared Main.items, which is rebuilt on every paint
            // while paused.
            Main.items = ArabicText.wrapText(null, LocaleManager.translate("LANDE_SCAPE_MSG").toUpperCase(),
                    GameCanvas.getInstance().getWidth() - GameCanvas.getInstance().getWidth() / 3, ScreenConfig.fontPrimary);
            for (int i = 0; i < Main.items.size(); i++) {
                painter.drawString(Main.items.elementAt(i).toString().toUpperCase(),
                        GameCanvas.getInstance().getWidth() / 2 - ScreenConfig.fontPrimary.stringWidth(Main.items.elementAt(i).toString().toUpperCase()) / 2,
                        GameCanvas.getInstance().getHeight() / 2 + ScreenConfig.fontPrimary.getHeight() * i - ScreenConfig.fontPrimary.getHeight() / 2,
                        Painter.TOP | Painter.LEFT);
            }
        }
    }

    /**
     * Fire acts as the left soft key, so it answers yes at the prompt.
     */
    @Override
    public final boolean fire(boolean repeating) {
        return this.softKeyLeft();
    }

    /**
     * At the prompt, turns sound on, starts sound 0 and begins the logo. In every other state the
     * key is swallowed but still reported as handled.
     */
    @Override
    public final boolean softKeyLeft() {
        if (!Main.paused) {
            switch (state) {
                case 0:
                    Session.soundEnabled = true;
                    SoundPlayer.getInstance().play(0);
                    state = 1;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * At the prompt, no turns sound off and starts the logo. In any later state the key skips
     * straight to state 6.
     */
    public final boolean softKeyRight() {
        if (!Main.paused) {
            switch (state) {
                case 0:
                    Session.soundEnabled = false;
                    state = 1;
                    break;
                default:
                    state = 6;
                    break;
            }
        }
        return true;
    }

    /**
     * Stops playback only when sound is enabled, since this class only starts it in that case.
     */
    public final void dispose() {
        if (Session.soundEnabled) {
            SoundPlayer.getInstance().stop();
        }
        System.err.println("sound should be stoped after notify.....");
    }

    /**
     * Restarts sound 0 when sound is enabled.
     */
    public final void hide() {
        if (Session.soundEnabled) {
            SoundPlayer.getInstance().play(0);
            System.err.println("sound should be played after notify.....");
        }
    }

    /**
     * Drops both image references so they can be collected, and always reports false.
     */
    public final synchronized boolean slideItems() {
        this.logoImage = null;
        this.introImage = null;
        return false;
    }

    public final String toString() {
        return getClass().getName();
    }
}
