/*
 * Base screen that turns raw key events into named callbacks with do-nothing defaults, so a
 * subclass overrides only the actions it uses. keyPressed gives digits to onDigit first and maps
 * the rest through GameCanvas.getGameAction, whose -5, -6 and -7 codes stand for fire and the two
 * soft keys. keyReleased reports only up and down, which lets a screen track a held direction.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class Scene implements Screen {

    public void show() {
    }

    public boolean animate() {
        return false;
    }

    public void hide() {
    }

    public void update() {
    }

    /**
     * A digit is consumed only when onDigit returns true; otherwise it continues to the
     * game-action mapping. Star and pound are ignored, and the raw code -8 calls back() before any
     * mapping. The repeating argument passed from here is always false.
     */
    public final void keyPressed(final int keyCode) {
        if ((keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9)) {
            if (onDigit(keyCode - Canvas.KEY_NUM0)) {
                return;
            }
        }

        switch (keyCode) {
            case Canvas.KEY_STAR:
                return;
            case Canvas.KEY_POUND:
                return;
            case -8: /* back key */
                back();
                return;
        }

        /* -5: fire, -6: left soft key, -7: right soft key */
        switch (GameCanvas.getInstance().getGameAction(keyCode)) {
            case -5:
                fire(false);
                break;
            case GameCanvas.LEFT:
                moveLeft(false);
                break;
            case GameCanvas.RIGHT:
                moveRight(false);
                break;
            case GameCanvas.UP:
                moveUp(false);
                break;
            case GameCanvas.DOWN:
                moveDown(false);
                break;
            case -6:
                softKeyLeft();
                break;
            case -7:
                softKeyRight();
                break;
            default:
                break;
        }
    }

    /**
     * Releases of star, pound and the raw back and soft-key codes are dropped before mapping, so
     * only up and down reach releaseUp and releaseDown.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_STAR:
                return;
            case Canvas.KEY_POUND:
                return;
            case -8:
                return;
            case -6:
                return;
            case -7:
                return;
            default:
                break;
        }

        switch (GameCanvas.getInstance().getGameAction(keyCode)) {
            case GameCanvas.UP:
                releaseUp(false);
                break;
            case GameCanvas.DOWN:
                releaseDown(false);
                break;
            default:
                break;
        }
    }

    public boolean moveLeft(boolean repeating) {
        return false;
    }

    public boolean moveRight(boolean repeating) {
        return false;
    }

    public boolean moveUp(boolean repeating) {
        return false;
    }

    public boolean moveDown(boolean repeating) {
        return false;
    }

    public boolean releaseUp(boolean repeating) {
        return false;
    }

    public boolean releaseDown(boolean repeating) {
        return false;
    }

    public boolean fire(boolean repeating) {
        return false;
    }

    public boolean softKeyLeft() {
        return false;
    }

    public boolean softKeyRight() {
        return false;
    }

    public boolean back() {
        return false;
    }

    public boolean onDigit(int digit) {
        return false;
    }

    public void dispose() {
    }

    public boolean slideItems() {
        return false;
    }
}
