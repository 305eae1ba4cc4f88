/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves. getDirectGraphics
 * works on MicroEmulator's Graphics: the ARGB colour goes onto the AWT graphics behind it (its
 * getGraphics(), found by reflection since the MIDlet's class loader hides the emulator's
 * classes), so the fillRect that follows is drawn translucent.
 */
package com.nokia.mid.ui;

import java.awt.Color;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

    private DirectUtils() {
    }

    public static DirectGraphics getDirectGraphics(final Graphics graphics) {
        return new DirectGraphics() {
            public void setARGBColor(final int argbColor) {
                try {
                    Object awt = graphics.getClass().getMethod("getGraphics").invoke(graphics);
                    ((java.awt.Graphics) awt).setColor(new Color(argbColor, true));
                } catch (Exception e) {
                    throw new IllegalStateException(e.toString());
                }
            }
        };
    }
}
