/*
 * Scene showing a vertical list of Label items that slide up into place one after another, with
 * input passed to the focused item. show refreshes each item's text and calls layoutItems, which
 * parks all items below the screen. animate then pulls one item at a time toward its slot under
 * startY, moving the next slot down as it goes. Up and down change focus only when the focused
 * item does not consume them. While Main.paused is set, input is ignored and paint shows a message
 * instead of the list.
 */
package unnamed;

import edu.drarolio.Main;

import java.util.Vector;

public class ListScreen
extends Scene {

    /**
     * Sum of the placed items' heights plus 4-pixel gaps; added to startY it gives the next item's
     * target y, and it returns to 0 once all items are placed.
     */
    private int scrollOffset;
    /**
     * Index of the item now sliding in; items before it are already in place.
     */
    private int animIndex;
    /**
     * minX + maxX is the right-hand limit that slideItems pushes items to.
     */
    protected int minX;
    protected int startY;
    protected int maxX;
    private final Vector items;
    protected int focusIndex;
    protected Scene parentScreen;

    public ListScreen() {
        this.animIndex = 0;
        this.minX = 0;
        this.startY = 0;
        this.focusIndex = 0;
        this.parentScreen = null;
        this.minX = 0;
        this.startY = GameCanvas.getScreenHeight() >> 1;
        this.maxX = GameCanvas.getScreenWidth();
        this.items = new Vector();
    }

    @Override
    public void show() {
        SoundSettings.isExtSoundEnabled();
        // showMenu(false) is called only when the previous screen was not a ListScreen.
        Screen scr = GameCanvas.getInstance().getPreviousScreen();
        if (!(scr instanceof ListScreen)) {
            ResourceLoader.getInstance().showMenu(false);
        }
        // Each item's text is refreshed first; layoutItems then places the items and restarts the
        // slide-in.
        int i = 0;
        while (i < this.items.size()) {
            this.getItem(i).updateText();
            ++i;
        }
        this.layoutItems();
    }

    @Override
    public boolean animate() {
        // Moves the current item half the remaining distance plus one pixel per frame. With target
        // 100 and y 140, (100 - 140 - 2) / 2 = -21 gives y 119, then 109, 104, 101, 100. The extra
        // -2 keeps each step at least -1, so integer division cannot stall one pixel short.
        // Returns false only after the last item is placed, when scrollOffset is cleared for the
        // next run.
        boolean bl = true;
        if (this.animIndex < this.items.size()) {
            Label item = this.getItem(this.animIndex);
            int n = this.startY + this.scrollOffset;
            if (item.y > n) {
                item.y += (n - item.y - 2) / 2;
                bl = true;
            } else {
                ++this.animIndex;
                this.scrollOffset += item.textHeight + 4;
                bl = true;
            }
        } else {
            this.scrollOffset = 0;
            bl = false;
        }
        return bl;
    }

    @Override
    public long getFrameDelay() {
        return 20;
    }

    @Override
    public final void paint(Painter g) {
        // While paused, the list is not drawn; the screen is filled white and a translated message
        // is wrapped to two thirds of the width, so 240 pixels wrap at 160.
        if (!Main.paused) {
            this.paintBackground(g);
            this.paintItems(g);
            this.paintExtras(g);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
            g.setColor(0);
            Main.items = ArabicText.wrapText(null, LocaleManager.translate("LANDE_SCAPE_MSG").toUpperCase(), GameCanvas.getInstance().getWidth() - GameCanvas.getInstance().getWidth() / 3, ScreenConfig.fontPrimary);
            int i = 0;
            while (i < Main.items.size()) {
                // Each line is centred horizontally; the block starts half a line above the
                // vertical centre and steps down one font height per line.
                g.drawString(Main.items.elementAt(i).toString().toUpperCase(), GameCanvas.getInstance().getWidth() / 2 - ScreenConfig.fontPrimary.stringWidth(Main.items.elementAt(i).toString().toUpperCase()) / 2, GameCanvas.getInstance().getHeight() / 2 + ScreenConfig.fontPrimary.getHeight() * i - ScreenConfig.fontPrimary.getHeight() / 2, 20);
                ++i;
            }
        }
    }

    /**
     * Stops the sound player only when sound is enabled for the session.
     */
    public final void dispose() {
        if (Session.soundEnabled) {
            SoundPlayer.getInstance().stop();
        }
        System.err.println("sound should be stoped after notify.....");
    }

    /**
     * When sound is enabled, stops the player and then calls play(0).
     */
    public final void hide() {
        if (Session.soundEnabled) {
            SoundPlayer.getInstance().stop();
            SoundPlayer.getInstance().play(0);
            System.err.println("sound should be played after notify.....");
        }
    }

    /**
     * If the focused item consumes up, focus stays where it is; otherwise focus moves to the
     * previous item, clamped at 0. Every path returns true, including while paused.
     */
    @Override
    public boolean moveUp(boolean isRepeat) {
        if (!Main.paused) {
            if (this.getItem(this.focusIndex).moveUp()) {
                return true;
            }
            --this.focusIndex;
            if (this.focusIndex < 0) {
                this.focusIndex = 0;
            }
        }
        return true;
    }

    /**
     * Mirror of moveUp, with focus clamped at the last index.
     */
    @Override
    public boolean moveDown(boolean isRepeat) {
        if (!Main.paused) {
            if (this.getItem(this.focusIndex).moveDown()) {
                return true;
            }
            ++this.focusIndex;
            if (this.focusIndex >= this.items.size()) {
                this.focusIndex = this.items.size() - 1;
            }
        }
        return true;
    }

    /**
     * Left, right and digit keys go to the focused item alone; false when paused or when the item
     * declines.
     */
    @Override
    public boolean moveLeft(boolean isRepeat) {
        return !Main.paused && this.getItem(this.focusIndex).moveLeft();
    }

    @Override
    public boolean moveRight(boolean isRepeat) {
        return !Main.paused && this.getItem(this.focusIndex).moveRight();
    }

    @Override
    public final boolean onDigit(int keyCode) {
        return !Main.paused && this.getItem(this.focusIndex).handleKey(keyCode);
    }

    /**
     * If the focused item does not consume fire, falls back to softKeyLeft, which subclasses may
     * override; that result is ignored and true is returned.
     */
    @Override
    public boolean fire(boolean clicked) {
        if (!Main.paused) {
            if (this.getItem(this.focusIndex).fire(clicked)) {
                return true;
            }
            this.softKeyLeft();
        }
        return true;
    }

    public final boolean back() {
        return !Main.paused && this.getItem(this.focusIndex).back();
    }

    @Override
    public boolean softKeyLeft() {
        return !Main.paused && this.getItem(this.focusIndex).softKeyLeft();
    }

    @Override
    public boolean softKeyRight() {
        return !Main.paused && this.getItem(this.focusIndex).softKeyRight();
    }

    /**
     * Pushes items right 25 pixels per call as a staggered slide-out. The first item always moves;
     * each later one moves only once the previous item is at or past the limit minX + maxX, or
     * more than 18 pixels ahead of it (prev.x 50 and curr.x 40 means curr waits). Items are
     * clamped at the limit. Returns false only when every item overshot and was clamped on this
     * call.
     */
    public boolean slideItems() {
        boolean slideOut = false;
        int i = 0;
        while (i < this.items.size()) {
            Label prev = i == 0 ? null : this.getItem(i - 1);
            Label curr = this.getItem(i);
            if (i == 0 || prev.x >= this.minX + this.maxX || prev.x > curr.x + 18) {
                curr.x += 25;
            }
            if (curr.x > this.minX + this.maxX) {
                curr.x = this.minX + this.maxX;
            } else {
                slideOut = true;
            }
            ++i;
        }
        return slideOut;
    }

    public final void addItem(Label item) {
        this.items.addElement(item);
    }

    public final void clearItems() {
        this.items.removeAllElements();
    }

    /**
     * Throws NoSuchElementException on an empty list, as Vector.firstElement and lastElement do.
     */
    public final Label firstItem() {
        return (Label)this.items.firstElement();
    }

    public final Label lastItem() {
        return (Label)this.items.lastElement();
    }

    public final Label getItem(int i) {
        return (Label)this.items.elementAt(i);
    }

    public final int itemCount() {
        return this.items.size();
    }

    /**
     * Computes each item's width, centres it horizontally, and puts every item at the same y below
     * the bottom edge, 15 pixels further per item (5 items on a 320-pixel screen start at 395).
     * Resetting animIndex restarts the slide-in from the first item.
     */
    public void layoutItems() {
        // items start below the screen and slide up in animate()
        int n = GameCanvas.getScreenHeight() + this.items.size() * 15;
        int n2 = 0;
        while (n2 < this.items.size()) {
            Label label = this.getItem(n2);
            label.computeWidth();
            label.x = (GameCanvas.getScreenWidth() >> 1) - (label.textWidth >> 1);
            label.y = n;
            ++n2;
        }
        this.animIndex = 0;
    }

    protected void paintBackground(Painter g) {
        g.setColor(3368857);
        g.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
    }

    protected void paintItems(Painter g) {
        int i = 0;
        while (i < this.items.size()) {
            this.getItem(i).paint(g, i == this.focusIndex);
            ++i;
        }
    }

    protected void paintExtras(Painter g) {
        this.paintBar(g, 0);
    }

    /**
     * The right command is 6 instead of 1 only when the focused item is a FlaggedItem with bit 0
     * of its flags set; the index check keeps an out-of-range focus away from getItem.
     */
    protected void paintBar(Painter g, int leftCommand) {
        int rightCommand = 1;
        if (!(this.items == null || this.focusIndex >= this.items.size() || !(this.getItem(this.focusIndex) instanceof FlaggedItem) || (((FlaggedItem)this.getItem(this.focusIndex)).flags & 1) == 0)) {
            rightCommand = 6;
        }
        SpriteSheet.drawAligned(g, leftCommand, -1, rightCommand);
    }
}
