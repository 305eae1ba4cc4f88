/*
 * Element drawn with the given Sprite3, with a public frame of 5.
 */
package unnamed;

public final class Cursor extends Element {

    public int frame = 5;

    public Cursor(final Sprite3 sprite3) {
        this.skin = sprite3;
    }
}
