package unnamed;

public final class ChoiceItem
extends Label {

    public static final String[] STATE_KEYS;
    private String[] keys;
    protected String valueText;
    protected int index;

    public ChoiceItem(String labelText, String[] value) {
        super(labelText);
        this.index = 0;
        this.keys = null;
        this.keys = value;
        computeWidth();
    }

    @Override
    public final void updateText() {
        super.updateText();
        this.valueText = LocaleManager.translate(this.keys[this.index]);
    }

    @Override
    public final boolean moveLeft() {
        --this.index;
        if (this.index < 0) {
            this.index = 0;
        }
        this.valueText = LocaleManager.translate(this.keys[this.index]);
        return true;
    }

    @Override
    public final boolean moveRight() {
        ++this.index;
        if (this.index >= this.keys.length) {
            this.index = this.keys.length - 1;
        }
        this.valueText = LocaleManager.translate(this.keys[this.index]);
        return true;
    }

    public final void paint(Painter g, boolean hl) {
        String string = new StringBuffer().append(this.text).append(": ").toString();
        int xx = this.x;
        // arrow frames: 2 and 3 mark the ends of the range
        int n = 0;
        int n2 = 1;
        if (this.index <= 0) {
            n = 2;
        } else if (this.index >= this.keys.length - 1) {
            n2 = 3;
        }
        g.setFont(ScreenConfig.fontPrimary);
        this.color = hl ? 16763904 : 16777215;
        int n3 = ScreenConfig.fontPrimary.stringWidth(new StringBuffer().append(string).append(": ").toString());
        int n4 = ScreenConfig.fontPrimary.stringWidth(this.valueText);
        int n5 = ResourceLoader.getInstance().arrowsImage.getFrameHeight(n);
        int n6 = ResourceLoader.getInstance().arrowsImage.getFrameWidth(n);
        if (this.disabled) {
            g.drawOutlinedString(string, xx, this.y, 20, this.color, this.fontId, hl ? 0 : -1);
            ChoiceItem.drawArrow(g, xx += n3 + n6, this.y + n5, n);
            g.drawOutlinedString(this.valueText, xx, this.y, 20, this.color, this.fontId, hl ? 0 : -1);
            ChoiceItem.drawArrow(g, xx + n4, this.y + n5, n2);
        } else {
            ChoiceItem.drawArrow(g, xx, this.y + n5, n);
            g.drawOutlinedString(this.valueText, xx += n6, this.y, 20, this.color, this.fontId, hl ? 0 : -1);
            xx += n4;
            ChoiceItem.drawArrow(g, xx, this.y + n5, n2);
            g.drawOutlinedString(string, xx + n6, this.y, 20, this.color, this.fontId, hl ? 0 : -1);
        }
    }

    private static void drawArrow(Painter painter, int n, int n2, int n3) {
        ResourceLoader.getInstance().arrowsImage.paint(painter, n, n2, n3);
    }

    protected final void computeWidth() {
        String string = new StringBuffer().append(LocaleManager.translate(this.textKey)).append(": ").toString();
        String string2 = "";
        try {
            string2 = LocaleManager.translate(this.keys[this.index]);
        } catch (Exception e) {
            string2 = "";
        }
        this.textWidth = ScreenConfig.fontPrimary.stringWidth(new StringBuffer().append(string).append(": ").toString()) + ScreenConfig.fontPrimary.stringWidth(string2) + ResourceLoader.getInstance().arrowsImage.getFrameWidth(0) + ResourceLoader.getInstance().arrowsImage.getFrameWidth(1);
    }

    protected final void computeHeight() {
        this.textHeight = ScreenConfig.fontPrimary.getHeight() << 1;
    }

    static {
        String[] stringArray = new String[]{"0 % ", "20 % ", "40 % ", "60 % ", "80 % ", "100 % "};
        STATE_KEYS = new String[]{"SYSTEM_OFF", "SYSTEM_ON"};
    }
}
