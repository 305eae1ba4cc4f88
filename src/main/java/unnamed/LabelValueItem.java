package unnamed;

public final class LabelValueItem
extends Label {

    private String value = null;

    public LabelValueItem(String labelText, String valueText) {
        super(labelText);
        this.value = valueText;
    }

    public final void paint(Painter graphics, boolean bl) {
        graphics.setFont(ScreenConfig.fontPrimary);
        graphics.setColor(16777215);
        if (!LocaleManager.isRtl()) {
            graphics.drawString(this.text, this.x + 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), 20);
            graphics.drawString(this.value, this.x + this.textWidth - 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), 24);
        } else {
            graphics.drawString(this.text, this.x + this.textWidth - 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), 24);
            graphics.drawString(this.value, this.x + 5, this.y + (this.textHeight - ScreenConfig.fontPrimary.getHeight() >> 1), 20);
        }
    }

    @Override
    protected final void computeWidth() {
        this.textWidth = GameCanvas.getScreenWidth();
    }
}
