/*
 * Canvas base whose reported size comes from two static fields shared by every subclass instance,
 * so getWidth and getHeight can return a logical size that differs from the device's. A size
 * passed to the constructor stays fixed; otherwise switching to full-screen mode refreshes the
 * size from the device, with fallback heights for devices that report no change.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class BaseCanvas extends Canvas {
  private static final TextFont origin = TextFont.create(0, 0, 0);
  protected static int width;
  protected static int height;
  /**
   * True only when a logical size was given to the constructor; it stops setFullScreenMode from
   * overwriting that size.
   */
  private boolean sizeFixed;

  BaseCanvas() {
    sizeFixed = false;
    setSize(super.getWidth(), super.getHeight());
    sizeFixed = false;
  }

  BaseCanvas(final int w, final int h) {
    sizeFixed = false;
    setSize(w, h);
    sizeFixed = true;
  }

  protected static void setSize(final int w, final int h) {
    width = w;
    height = h;
  }

  /**
   * Exchanges the shared width and height, so 240 by 320 becomes 320 by 240.
   */
  protected final void swapDimensions() {
    int temp = width;
    setSize(height, temp);
  }

  public void setFullScreenMode(final boolean enable) {
    // Read before the switch, because afterwards super.getHeight reflects the new mode and the
    // comparison below needs the old value.
    int heightBeforeChange = super.getHeight();
    super.setFullScreenMode(enable);

    if (enable && !sizeFixed) {
      boolean heightIsIdentical = false;

      if (heightBeforeChange == super.getHeight()) {
        heightIsIdentical = true;
      }

      // Some devices report an unchanged height after switching;
      // known heights are mapped to the full-screen size.
      if (heightIsIdentical) {
        // For example, an unchanged height of 273 becomes 320, while heights not listed leave the
        // stored size as it was.
        switch (heightBeforeChange) {
          case 198:
            setSize(super.getWidth(), 240);
            break;

          case 273:
          case 278:
            setSize(super.getWidth(), 320);
            break;

          case 182:
            setSize(super.getWidth(), 204);
            break;

          case 144:
            setSize(super.getWidth(), 208);
            break;
        }
      } else {
        setSize(super.getWidth(), super.getHeight());
      }
    }
  }

  public static int getStaticWidth() {
    return width;
  }

  public static int getStaticHeight() {
    return height;
  }

  public int getWidth() {
    return getStaticWidth();
  }

  public int getHeight() {
    return getStaticHeight();
  }
}
