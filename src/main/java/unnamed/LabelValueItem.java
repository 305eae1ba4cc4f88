/*
 * Row pairing a caption with a fixed value string across the full screen width, caption at one end
 * and value at the other, swapped for right-to-left locales.
 */
package unnamed;

public final class LabelValueItem
extends Label {

    private String value = null;

    public LabelValueItem(String labelText, String valueText) {
        super(labelText);
        this.value = valueText;
    }

    public final void paint(Painter graphics, boolean highlighted) {
        graphics.setFont(ScreenConfig.fontPrimary);
        graphics.setColor(ColorUtil.WHITE);
        // Both strings are centred vertically in textHeight and inset 5 pixels from the row edges;
        // textHeight 30 and font height 14 give y + 8.
        if (!LocaleManager.isRtl()) {
            graphics.drawString(this.text, this.x + 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), Painter.TOP | Painter.LEFT);
            graphics.drawString(this.value, this.x + this.textWidth - 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), Painter.TOP | Painter.RIGHT);
        } else {
            graphics.drawString(this.text, this.x + this.textWidth - 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), Painter.TOP | Painter.RIGHT);
            graphics.drawString(this.value, this.x + 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), Painter.TOP | Painter.LEFT);
        }
    }

    @Override
    protected final void computeWidth() {
        // Spans the whole screen width, so layoutItems always places it at x = 0.
        this.textWidth = GameCanvas.getScreenWidth();
    }
}
