/*
 * Menu label that steps through a fixed array of translation keys and shows the label, then the
 * translated value between two arrows. Left and right moves change the index, clamping at both
 * ends, and refresh the cached value text. Painting lays the parts out left to right, or mirrored
 * for right-to-left text. The width computation adds up the same parts so the list can centre the
 * item.
 */
package unnamed;

public final class ChoiceItem
extends Label {

    public static final String[] STATE_KEYS;
    /**
     * Translation keys of the selectable values, in display order; index selects one of them.
     */
    private String[] keys;
    /**
     * Translated text of keys[index], refreshed by updateText and by each move so paint does not
     * translate on every frame.
     */
    protected String valueText;
    protected int index;

    public ChoiceItem(String labelText, String[] keys) {
        super(labelText);
        this.index = 0;
        this.keys = keys;
        computeWidth();
    }

    @Override
    public final void updateText() {
        super.updateText();
        // Re-translates the current value as well as the label, so a locale change reaches both.
        this.valueText = LocaleManager.translate(this.keys[this.index]);
    }

    @Override
    public final boolean moveLeft() {
        // Steps back and clamps at 0 instead of wrapping; it returns true even at the first entry,
        // so the list treats the key as consumed.
        --this.index;
        if (this.index < 0) {
            this.index = 0;
        }
        this.valueText = LocaleManager.translate(this.keys[this.index]);
        return true;
    }

    @Override
    public final boolean moveRight() {
        // Clamps at the last key: with 3 keys, index 2 plus one becomes 3, which is reset to 2.
        ++this.index;
        if (this.index >= this.keys.length) {
            this.index = this.keys.length - 1;
        }
        this.valueText = LocaleManager.translate(this.keys[this.index]);
        return true;
    }

    public final void paint(Painter g, boolean highlighted) {
        String label = new StringBuffer().append(this.text).append(": ").toString();
        int left = this.x;
        // arrow frames: 2 and 3 mark the ends of the range
        int leftArrow = 0;
        int rightArrow = 1;
        // The left arrow takes its end frame at index 0, otherwise the right arrow takes its end
        // frame at the last index; the else-if changes at most one arrow per paint.
        if (this.index <= 0) {
            leftArrow = 2;
        } else if (this.index >= this.keys.length - 1) {
            rightArrow = 3;
        }
        g.setFont(ScreenConfig.fontPrimary);
        // The focused item uses a fixed highlight colour and others white; the last argument to
        // drawOutlinedString also follows focus, 0 when focused and -1 otherwise.
        this.color = highlighted ? 16763904 : ColorUtil.WHITE;
        // The advance past the label is measured on the label with another ": " appended, the same
        // string computeWidth measures.
        int labelWidth = ScreenConfig.fontPrimary.stringWidth(new StringBuffer().append(label).append(": ").toString());
        int valueWidth = ScreenConfig.fontPrimary.stringWidth(this.valueText);
        // Arrow size is read from the left arrow's frame and reused for the right arrow; arrows
        // are drawn one arrow height below the text top.
        int arrowHeight = ResourceLoader.getInstance().arrowsImage.getFrameHeight(leftArrow);
        int arrowWidth = ResourceLoader.getInstance().arrowsImage.getFrameWidth(leftArrow);
        if (this.leftToRight) {
            g.drawOutlinedString(label, left, this.y, Painter.TOP | Painter.LEFT, this.color, this.outlineColor, highlighted ? 0 : -1);
            // The compound assignment moves left past the label plus one arrow width, and both the
            // left arrow and the value are drawn from that x.
            ChoiceItem.drawArrow(g, left += labelWidth + arrowWidth, this.y + arrowHeight, leftArrow);
            g.drawOutlinedString(this.valueText, left, this.y, Painter.TOP | Painter.LEFT, this.color, this.outlineColor, highlighted ? 0 : -1);
            ChoiceItem.drawArrow(g, left + valueWidth, this.y + arrowHeight, rightArrow);
        } else {
            // Mirrored order: left arrow, value, right arrow, then the label one arrow width
            // further on.
            ChoiceItem.drawArrow(g, left, this.y + arrowHeight, leftArrow);
            g.drawOutlinedString(this.valueText, left += arrowWidth, this.y, Painter.TOP | Painter.LEFT, this.color, this.outlineColor, highlighted ? 0 : -1);
            left += valueWidth;
            ChoiceItem.drawArrow(g, left, this.y + arrowHeight, rightArrow);
            g.drawOutlinedString(label, left + arrowWidth, this.y, Painter.TOP | Painter.LEFT, this.color, this.outlineColor, highlighted ? 0 : -1);
        }
    }

    private static void drawArrow(Painter painter, int x, int y, int frame) {
        ResourceLoader.getInstance().arrowsImage.paint(painter, x, y, frame);
    }

    /**
     * Adds the label-with-separator width, the value width and both arrow frame widths into
     * textWidth, which ListScreen.layoutItems uses to centre the item. Any exception from the key
     * lookup is swallowed, and the value then counts as zero width.
     */
    protected final void computeWidth() {
        String label = new StringBuffer().append(LocaleManager.translate(this.textKey)).append(": ").toString();
        String value = "";
        try {
            value = LocaleManager.translate(this.keys[this.index]);
        } catch (Exception e) {
            value = "";
        }
        this.textWidth = ScreenConfig.fontPrimary.stringWidth(new StringBuffer().append(label).append(": ").toString()) + ScreenConfig.fontPrimary.stringWidth(value) + ResourceLoader.getInstance().arrowsImage.getFrameWidth(0) + ResourceLoader.getInstance().arrowsImage.getFrameWidth(1);
    }

    protected final void computeHeight() {
        // Reserves two font lines of height.
        this.textHeight = ScreenConfig.fontPrimary.getHeight() << 1;
    }

    static {
        // Off and on keys in that order, so index 0 means off and 1 means on when this array is
        // passed as keys.
        STATE_KEYS = new String[]{"SYSTEM_OFF", "SYSTEM_ON"};
    }
}
