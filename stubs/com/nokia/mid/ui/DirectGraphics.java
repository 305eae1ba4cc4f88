/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves. It holds only
 * the member the game calls: setARGBColor, the colour with alpha used by the next fill.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {

    void setARGBColor(int argbColor);
}
