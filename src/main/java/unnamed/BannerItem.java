/*
 * Element showing the railroad sprite, centred horizontally at the screen's top.
 */
package unnamed;

public final class BannerItem
extends Element {

    public BannerItem() {
        this.skin = ResourceLoader.getInstance().railroadImage;
        this.posX = GameCanvas.getScreenWidth() >> 1;
        this.posY = 0;
    }
}
