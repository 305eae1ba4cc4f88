/*
 * Element placed at the screen centre and drawn with the loaded house image.
 */
package unnamed;

public final class Sprite extends Element {

    public Sprite() {
        super();
        this.skin = ResourceLoader.getInstance().houseImage;
        this.posX = GameCanvas.getScreenWidth() >> 1;
        this.posY = GameCanvas.getScreenHeight() >> 1;
    }
}
