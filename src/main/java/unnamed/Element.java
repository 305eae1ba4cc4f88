/*
 * Base for screen elements with a sprite skin; position defaults to the screen centre and width to
 * zero.
 */
package unnamed;

public abstract class Element {

    public SpriteSheet skin;
    public int posX;
    public int posY;
    public int width;

    public Element() {
        this.posX = GameCanvas.getScreenWidth() >> 1;
        this.posY = GameCanvas.getScreenHeight() >> 1;
        this.width = 0;
    }
}
