/*
 * Board element with two separate jobs: drawing a title over one of three board frames chosen by
 * layoutMode, and drawing the wrapped main question in a white band at the top of the screen.
 * layoutMode starts at 2 and grow only raises it, so a lower mode comes only from setting the
 * public field directly. loadLines must run before paintLines, which reads the wrapped lines.
 */
package unnamed;

public final class HelpPanel
extends Element {

    public int layoutMode;
    public String title;
    private TextFont font;
    /**
     * Total height of the wrapped lines, line count times font height; set by loadLines.
     */
    public int textHeight;
    private String[] lines;

    public HelpPanel() {
        this.layoutMode = 2;
        this.title = null;
        this.textHeight = 0;
        this.skin = ResourceLoader.getInstance().boardImage;
        this.font = ScreenConfig.fontPrimary;
    }

    /**
     * Raises layoutMode by one, stopping at 2.
     */
    public final void grow() {
        if (this.layoutMode < 2) {
            ++this.layoutMode;
        }
    }

    public final void paintTitle(Painter g) {
        // n is the height of frame 3; modes 1 and 0 draw their frame at posY + n minus its own
        // height, so each frame's bottom edge sits at posY + n. If n is 80 and frame 2 is 50 tall,
        // frame 2 starts at posY + 30.
        int n = this.skin.getFrameHeight(3);
        g.setFont(this.font);
        g.setColor(ColorUtil.BLACK);
        switch (this.layoutMode) {
            // Mode 2 draws frame 3 with frame 0 over it at posY, and puts the title at the
            // horizontal centre and half the height of frame 0.
            case 2: {
                this.skin.paint(g, this.posX, this.posY, 3);
                this.skin.paint(g, this.posX, this.posY, 0);
                g.drawString(this.title, this.posX + (this.skin.getFrameWidth(0) >> 1), this.posY + (this.skin.getFrameHeight(0) >> 1), 65);
                break;
            }
            // Modes 1 and 0 place the title one font height above the top of the shifted frame.
            case 1: {
                this.skin.paint(g, this.posX, this.posY + n - this.skin.getFrameHeight(2), 2);
                this.skin.paint(g, this.posX, this.posY + n - this.skin.getFrameHeight(2), 0);
                g.drawString(this.title, this.posX + (this.skin.getFrameWidth(0) >> 1), this.posY + n - this.skin.getFrameHeight(2) - this.font.getHeight(), 65);
                break;
            }
            case 0: {
                this.skin.paint(g, this.posX, this.posY + n - this.skin.getFrameHeight(1), 1);
                this.skin.paint(g, this.posX, this.posY + n - this.skin.getFrameHeight(1), 0);
                g.drawString(this.title, this.posX + (this.skin.getFrameWidth(0) >> 1), this.posY + n - this.skin.getFrameHeight(1) - this.font.getHeight(), 65);
                break;
            }
        }
    }

    public final void loadLines() {
        // Wraps to the screen width minus 20, leaving room for the 10-pixel margins that
        // paintLines uses.
        this.lines = ArabicText.wrapLines(LocaleManager.translate("GAME_MAIN_QUESTION"), GameCanvas.getScreenWidth() - 20, this.font);
        this.textHeight = this.lines.length * this.font.getHeight();
    }

    public final void paintLines(Painter g) {
        g.setColor(ColorUtil.WHITE);
        // The band gives each line font height plus 2 pixels, while text rows are spaced by font
        // height alone after a 2-pixel top offset.
        g.fillRect(0, 0, GameCanvas.getScreenWidth(), (2 + this.font.getHeight()) * this.lines.length);
        g.setFont(this.font);
        g.setColor(ColorUtil.BLACK);
        // Right-to-left locales align each line to a margin 10 pixels from the right edge; others
        // start 10 pixels from the left.
        if (LocaleManager.isRtl()) {
            int n = 0;
            while (n < this.lines.length) {
                g.drawString(this.lines[n], GameCanvas.getScreenWidth() - 10, 2 + this.font.getHeight() * n, 24);
                ++n;
            }
        } else {
            int n = 0;
            while (n < this.lines.length) {
                g.drawString(this.lines[n], 10, 2 + this.font.getHeight() * n, 20);
                ++n;
            }
        }
    }
}
