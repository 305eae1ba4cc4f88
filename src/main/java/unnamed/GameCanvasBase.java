/*
 * Canvas base that forwards to BaseCanvas but translates keys through DeviceProfile. getGameAction
 * turns the device's special key codes into the pseudo actions -5 to -8 and Integer.MIN_VALUE, and
 * getKeyCode maps three of them back. Subclasses supply draw(), which paint() calls with a Painter
 * wrapping the Graphics. Size changes are settled in sizeChanged(), which showNotify runs again
 * with the stored static size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvasBase extends BaseCanvas {

    protected GameCanvasBase() {
        super();
    }

    protected GameCanvasBase(final int width, final int height) {
        super(width, height);
    }

    public boolean isDoubleBuffered() {
        return super.isDoubleBuffered();
    }

    public boolean hasPointerEvents() {
        return super.hasPointerEvents();
    }

    public boolean hasPointerMotionEvents() {
        return super.hasPointerMotionEvents();
    }

    public boolean hasRepeatEvents() {
        return super.hasRepeatEvents();
    }

    /* -6: left soft key, -7: right soft key, -5: fire */
    public int getKeyCode(final int gameAction) {
        // Reverses getGameAction for -7, -6 and -5 only, so -7 always gives softKeyRight even though
        // softKeyRightAlt also maps to it. An action the base rejects with IllegalArgumentException
        // yields 0.
        switch (gameAction) {
            case -7:
                return DeviceProfile.softKeyRight;
            case -6:
                return DeviceProfile.softKeyLeft;
            case -5:
                return DeviceProfile.fireKey;
            default:
                try {
                    return super.getKeyCode(gameAction);
                } catch (IllegalArgumentException e) {
                }
                break;
        }
        return 0;
    }

    public String getKeyName(final int keyCode) {
        return super.getKeyName(keyCode);
    }

    /* maps device key codes to -6/-7 (soft keys), -8 (back), -5 (fire) and Integer.MIN_VALUE (clear) */
    public int getGameAction(final int keyCode) {
        // Checked in this order, so if two DeviceProfile codes are equal, the first match wins.
        // Digit codes are returned unchanged, so a digit never turns into a direction.
        if (keyCode == DeviceProfile.softKeyLeft) {
            return -6;
        } else if (keyCode == DeviceProfile.softKeyRight) {
            return -7;
        } else if (keyCode == DeviceProfile.softKeyRightAlt) {
            return -7;
        } else if (keyCode == DeviceProfile.backKey) {
            return -8;
        } else if (keyCode == DeviceProfile.fireKey) {
            return -5;
        } else if (keyCode == DeviceProfile.clearKey) {
            return Integer.MIN_VALUE;
        } else if ((keyCode >= KEY_NUM0) && (keyCode <= KEY_NUM9)) {
            return keyCode;
        }
        return super.getGameAction(keyCode);
    }

    protected void keyPressed(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void showNotify() {
        sizeChanged(BaseCanvas.getStaticWidth(), BaseCanvas.getStaticHeight());
    }

    protected void hideNotify() {
    }

    protected abstract void draw(Painter painter);

    protected void sizeChanged(int width, int height) {
        // The stored static size, compared with the new one below.
        final int oldWidth = GameCanvasBase.width;
        final int oldHeight = GameCanvasBase.height;
        if ((width == 0x320) && (oldWidth == 0xF0) && (height == 0x160) && (oldHeight == 0x140)) {
            setSize(0x320, 0x160);
        } else if ((width == 0xF0) && (oldWidth == 0x320) && (height == 0x140) && (oldHeight == 0x160)) {
            setSize(0xF0, 0x140);
        } else if ((width == 0xF0) && (oldWidth == 0x140) && (height == 0x140) && (oldHeight == 0xF0)) {
            // When the new size is the stored one turned sideways, between 0xF0 by 0x140 and 0x140
            // by 0xF0, the stored dimensions are swapped. Every other change, including the two
            // pairs above, ends in setSize with the new values.
            swapDimensions();
        } else if ((width == 0x140) && (oldWidth == 0xF0) && (height == 0xF0) && (oldHeight == 0x140)) {
            swapDimensions();
        } else {
            setSize(width, height);
        }

        repaint();
    }

    protected final void paint(Graphics canvas) {
        draw(Painter.getInstance(canvas));
    }
}
