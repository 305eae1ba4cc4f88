/*
 * Scrolling text screen. The constructor wraps a translated text into one Label per line, update()
 * moves the block up a little per call, and paintItems draws the lines relative to scrollOffset
 * while measuring contentHeight. Holding up slows the scroll and holding down speeds it up. Once
 * the whole block has passed above the top edge, the screen returns to its parent through
 * softKeyRight. Lines may start with ~A~, ~B~, ~C~ or ~L~ markers that change alignment or insert
 * a logo image.
 */
package unnamed;

import java.util.Vector;

public final class AboutScreen extends ListScreen {

    /**
     * Starts one screen height down, so the text enters from below the bottom edge.
     */
    private int scrollOffset = GameCanvas.getScreenHeight();
    /**
     * Starts at the screen height, so the exit test in update() cannot fire before paintItems has
     * measured the real height.
     */
    private int contentHeight = GameCanvas.getScreenHeight();
    /**
     * Added to the base step of 2: -1 while up is held, 2 while down is held, 0 otherwise.
     */
    private int scrollSpeed;

    public AboutScreen(final String string, final String extra) {
        this.scrollOffset = GameCanvas.getScreenHeight();
        this.minX = 10;
        this.startY = 10;
        // The wrap width leaves a 10-pixel margin on each side.
        this.maxX = GameCanvas.getScreenWidth() - (2 * this.minX);

        final Vector items = ArabicText.wrapText(null,
                LocaleManager.translate(extra), this.maxX, ScreenConfig.fontPrimary);
        for (int i = 0; i < items.size(); ++i) {
            final Label item = new Label((String) items.elementAt(i));
            item.textWidth = ScreenConfig.fontPrimary.stringWidth(LocaleManager.translate(item.textKey));
            item.textHeight = ScreenConfig.fontPrimary.getHeight() + 1;
            this.addItem(item);
        }
    }

    public final void layoutItems() {
        int y = this.startY;
        for (int i = 0; i < this.itemCount(); ++i) {
            final Label item = this.getItem(i);
            item.x = this.minX;
            item.y = (y + this.scrollOffset);
            y += item.textHeight + 2;
        }
    }

    public final long getFrameDelay() {
        return 60;
    }

    public final boolean animate() {
        return false;
    }

    /**
     * Moves the text up by 2 + scrollSpeed per call, i.e. 1, 2 or 4 pixels. With screen height 320
     * and contentHeight 600 at the normal rate, it takes about (320 + 600) / 2 = 460 calls to
     * leave.
     */
    public final void update() {
        if (this.scrollOffset + this.contentHeight > 0) {
            this.scrollOffset -= 2 + this.scrollSpeed;
        } else {
            this.softKeyRight();
        }
    }

    /**
     * Returns to parentScreen unless super.softKeyRight already handled the key.
     */
    public final boolean softKeyRight() {
        if (super.softKeyRight()) {
            return true;
        }
        GameCanvas.getInstance().switchTo(this.parentScreen);
        return true;
    }

    @Override
    public final boolean moveUp(final boolean repeating) {
        this.scrollSpeed = -1;
        return super.moveUp(repeating);
    }

    @Override
    public final boolean releaseUp(final boolean repeating) {
        this.scrollSpeed = 0;
        return super.releaseUp(repeating);
    }

    @Override
    public final boolean moveDown(final boolean repeating) {
        this.scrollSpeed = 2;
        return super.moveDown(repeating);
    }

    @Override
    public final boolean releaseDown(final boolean repeating) {
        this.scrollSpeed = 0;
        return super.releaseDown(repeating);
    }

    public final void paintExtras(final Painter g) {
        SpriteSheet.drawAligned(g, -1, -1, 1);
    }

    public final void paintItems(final Painter g) {
        // Lines are drawn at contentHeight inside a translation by scrollOffset, so contentHeight
        // both places each line and ends up as the block's total height. The translation is undone
        // at the end.
        g.translate(0, this.scrollOffset);
        this.contentHeight = 0;
        for (int i = 0; i < this.itemCount(); ++i) {
            final Label item = this.getItem(i);
            String extra;
            if ((extra = item.textKey) != null) {
                // Empty lines are skipped and add no height.
                if (extra.length() == 0) {
                    continue;
                }
                GameImage image = ResourceLoader.getInstance().studioLogoImage;
                boolean isCentered = false;
                boolean isImage = false;
                boolean isColored = false;
                // ~A~, ~B~ and ~C~ select the centred drawing below, and ~L~ selects the logo image
                // and sets the item's height from it.
                if (extra.startsWith("~A~")) {
                    isCentered = true;
                    isColored = true;
                } else if (extra.startsWith("~B~")) {
                    isCentered = true;
                } else if (extra.startsWith("~C~")) {
                    isColored = true;
                } else if (extra.startsWith("~L~")) {
                    extra = extra.substring(3).trim();
                    isImage = true;
                    if ("MRD".equals(extra)) {
                        image = ResourceLoader.getInstance().studioLogoImage;
                    }
                    item.textHeight = image.image.getHeight() + 1;
                }
                // Strips the three-character marker from the other marked lines, e.g. "~C~Thanks"
                // becomes "Thanks"; ~L~ lines were already stripped and trimmed above.
                if (extra.charAt(0) == '~') {
                    extra = extra.substring(3);
                }
                final TextFont font = ScreenConfig.fontPrimary;
                final int x = item.x;
                g.setFont(font);
                g.setColor(ColorUtil.WHITE);
                if (isCentered || isColored) {
                    g.drawString(extra, GameCanvas.getScreenWidth() >> 1, this.contentHeight, Painter.HCENTER | Painter.TOP);
                    this.contentHeight += font.getHeight();
                } else if (isImage) {
                    final int right = GameCanvas.getScreenWidth() >> 1;
                    final int n = this.contentHeight;
                    // The image takes one and a half of its heights: half as a gap above it and
                    // the full height below; e.g. a 40-pixel logo advances contentHeight by 60.
                    this.contentHeight = n + (image.image.getHeight() >> 1);
                    g.drawImage(image, right, this.contentHeight, Painter.HCENTER | Painter.TOP);
                    final int n2 = this.contentHeight;
                    this.contentHeight = n2 + image.image.getHeight();
                } else if (LocaleManager.isRtl()) {
                    g.drawString(extra, GameCanvas.getScreenWidth() - x,
                            this.contentHeight, Painter.RIGHT | Painter.TOP);
                    this.contentHeight += font.getHeight();
                } else {
                    g.drawString(extra, x, this.contentHeight, 0);
                    this.contentHeight += font.getHeight();
                }
            }
        }
        g.translate(0, -this.scrollOffset);
    }
}
