/*
 * Element using the man sprite at the screen centre; selection starts at 1 and anchor at 0.
 */
package unnamed;

public final class SelectorItem
extends Element {

    private int anchor;
    public int selection;

    public SelectorItem() {
        this.anchor = 0;
        this.selection = 1;
        this.skin = ResourceLoader.getInstance().manImage;
        this.posX = GameCanvas.getScreenWidth() >> 1;
        this.posY = GameCanvas.getScreenHeight() >> 1;
    }
}
