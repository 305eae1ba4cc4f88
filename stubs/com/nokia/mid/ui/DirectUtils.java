/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves. getDirectGraphics
 * works on MicroEmulator's Graphics: the ARGB colour goes onto its AWT graphics, so the fillRect
 * that follows is drawn translucent.
 */
package com.nokia.mid.ui;

import java.awt.Color;

import javax.microedition.lcdui.Graphics;

import org.microemu.device.j2se.J2SEDisplayGraphics;

public final class DirectUtils {

    private DirectUtils() {
    }

    public static DirectGraphics getDirectGraphics(final Graphics graphics) {
        return new DirectGraphics() {
            public void setARGBColor(final int argbColor) {
                ((J2SEDisplayGraphics) graphics).getGraphics().setColor(new Color(argbColor, true));
            }
        };
    }
}
