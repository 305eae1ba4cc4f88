/*
 * Mutable rectangle of left, top, width and height; the constructor taking a sprite sheet sets all
 * four to zero.
 */
package unnamed;

final class Bounds {

    public int left;
    public int top;
    public int width;
    public int height;

    Bounds(SpriteSheet sprite) {
        this.left = 0;
        this.top = 0;
        this.width = 0;
        this.height = 0;
    }

    Bounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
