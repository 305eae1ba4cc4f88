/*
 * A text item whose string is looked up by key through LocaleManager and drawn with an outline in
 * the primary font. The navigation and key methods all return false here, and subclasses can
 * override them.
 */
package unnamed;

public class Label {
  protected int x;
  protected int y;
  protected int textWidth;
  protected int textHeight;
  protected String textKey;
  protected String text;
  protected boolean leftToRight;
  protected int color;
  protected int outlineColor;

  /**
   * Measures width and height at construction, while text itself stays null until updateText runs.
   */
  public Label(final String key) {
    x = 0;
    y = 0;
    textWidth = 0;
    textHeight = 0;
    textKey = null;
    text = null;
    leftToRight = false;
    textKey = key;
    computeWidth();
    computeHeight();
    outlineColor = ColorUtil.BLACK;
  }

  /**
   * Must be called again after a locale change; width is not recomputed here, so it stays as
   * measured in the constructor.
   */
  public void updateText() {
    text = LocaleManager.translate(textKey);
    leftToRight = !LocaleManager.isRtl();
  }

  public boolean moveUp() {
    return false;
  }

  public boolean moveDown() {
    return false;
  }

  public boolean moveLeft() {
    return false;
  }

  public boolean moveRight() {
    return false;
  }

  public boolean handleKey(final int key) {
    return false;
  }

  public boolean fire(final boolean val) {
    return false;
  }

  public boolean back() {
    return false;
  }

  public boolean softKeyLeft() {
    return false;
  }

  public boolean softKeyRight() {
    return false;
  }

  public void paint(final Painter gc, final boolean highlighted) {
    gc.setFont(ScreenConfig.fontPrimary);
    // Highlighted text is drawn in amber, otherwise in white.
    color = highlighted ? 16763904 : ColorUtil.WHITE;
    gc.drawOutlinedString(text, x, y, Painter.TOP | Painter.LEFT, color, outlineColor,
        highlighted ? 0x00000000 : -1);
  }

  protected void computeHeight() {
    textHeight = ScreenConfig.fontPrimary.getHeight();
  }

  /**
   * Measures the translated string directly rather than the text field, so it works before
   * updateText has been called.
   */
  protected void computeWidth() {
    textWidth = ScreenConfig.fontPrimary.stringWidth(LocaleManager
        .translate(textKey));
  }
}
