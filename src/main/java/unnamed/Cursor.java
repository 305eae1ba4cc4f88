/*
 * Element drawn with the given SpriteSheet, with a public frame of 5.
 */
package unnamed;

public final class Cursor extends Element {

    public int frame = 5;

    public Cursor(final SpriteSheet sheet) {
        this.skin = sheet;
    }
}
