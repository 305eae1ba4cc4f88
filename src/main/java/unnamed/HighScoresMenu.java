/*
 * A singleton list screen that shows the high-score table held by Session. show rebuilds one label
 * and value row per name slot. animate slides the header image down while the list animates in,
 * and slideItems slides it back while the list leaves; both move the header through scrollY, which
 * paintBackground uses as its y. Fire and the left soft key are swallowed. The right soft key,
 * when the base class declines it, switches the canvas to nextScreen.
 */
package unnamed;

public final class HighScoresMenu
extends ListScreen {

    private static HighScoresMenu instance;
    /**
     * Screen passed to switchTo when the right soft key is handled here; the constructor leaves it
     * null.
     */
    public Scene nextScreen;
    /**
     * Y position of the header image, raised towards the header height by animate and lowered
     * again by slideItems.
     */
    private int scrollY;

    public static HighScoresMenu getInstance() {
        if (instance == null) {
            instance = new HighScoresMenu();
        }
        return instance;
    }

    private HighScoresMenu() {
        this.nextScreen = null;
        this.scrollY = 0;
        this.startY = 0;
    }

    @Override
    public final void show() {
        int i = 0;
        clearItems();
        // Clears and rebuilds the rows on every show, one per slot of Session's names, and calls
        // the base show only after the last slot. A null name shows as "----"; e.g. slot 0 holding
        // ann with 12 gives the label "1. ann" and the value "12".
        do {
            if (i >= Session.getInstance().names.length) {
                super.show();
                return;
            }
            // Right-to-left locales put the rank after the name with the dot first, so the same
            // slot reads "ann .1".
            if (!LocaleManager.isRtl()) {
                addItem(new LabelValueItem(new StringBuffer().append(i + 1).append(". ").append(Session.getInstance().names[i] == null ? "----" : Session.getInstance().names[i]).toString(), new StringBuffer().append("").append(Session.getInstance().scores[i]).toString()));
            } else {
                addItem(new LabelValueItem(new StringBuffer().append(Session.getInstance().names[i] == null ? "----" : Session.getInstance().names[i]).append(" .").append(i + 1).toString(), new StringBuffer().append("").append(Session.getInstance().scores[i]).toString()));
            }
            ++i;
        } while (true);
    }

    @Override
    public final boolean animate() {
        boolean bl = false;
        // The list starts one primary-font line below the header, recomputed on each frame from
        // the loaded image.
        this.startY = ResourceLoader.getInstance().menuHeaderImage.image.getHeight() + ScreenConfig.fontPrimary.getHeight();
        boolean bl2 = bl;
        if (this.scrollY < ResourceLoader.getInstance().menuHeaderImage.image.getHeight()) {
            // Eases towards the header height by a quarter of the gap plus 4; e.g. height 40: 0 →
            // 11 → 19 → 24 … The +4 keeps each step at least 1 without passing the height, so the
            // header reaches it exactly.
            this.scrollY += (ResourceLoader.getInstance().menuHeaderImage.image.getHeight() - this.scrollY + 2 + 2) / 4;
            bl2 = true;
        }
        // super.animate() is always called first, so the list keeps moving; the result is true
        // while the list or the header still moves.
        if (!(super.animate() || bl2)) {
            return bl;
        }
        return true;
    }

    @Override
    public final boolean slideItems() {
        boolean bl = false;
        boolean bl2 = bl;
        if (this.scrollY > 0) {
            // The step grows as the header moves away from its full height: from 40 it moves by 1,
            // 1, 1, 1, 2 … Because the step can exceed scrollY, the value may end below 0, which
            // ends the loop.
            this.scrollY = this.scrollY - (ResourceLoader.getInstance().menuHeaderImage.image.getHeight() - this.scrollY + 2 + 2) / 4;
            bl2 = true;
        }
        if (!(super.slideItems() || bl2)) {
            return bl;
        }
        return true;
    }

    @Override
    public final void paintBackground(Painter g) {
        super.paintBackground(g);
        g.drawImage(ResourceLoader.getInstance().menuHeaderImage, GameCanvas.getScreenWidth() >> 1, this.scrollY, 33);
    }

    @Override
    public final void paintExtras(Painter g) {
        paintBar(g, -1);
    }

    @Override
    public final boolean fire(boolean bl) {
        return true;
    }

    @Override
    public final boolean softKeyLeft() {
        return true;
    }

    @Override
    public final boolean softKeyRight() {
        // The base class gets the key first, and the screen switches only when it returns false.
        if (super.softKeyRight()) {
            return true;
        }
        GameCanvas.getInstance().switchTo(this.nextScreen);
        return true;
    }
}
