package unnamed;

public final class ColorUtil {

    /** 0x00FFFFFF */
    public static final int WHITE = packRgb(255, 255, 255);

    /** 0x00000000 */
    public static final int BLACK = packRgb(0, 0, 0);

    private ColorUtil() {
    }

    /**
     * Combines red, green, and blue components into a 24-bit RGB value.
     * <p>
     * Each component is masked to its low 8 bits.
     *
     * @param red   red component
     * @param green green component
     * @param blue  blue component
     * @return 24-bit RGB value as an integer
     */
    private static int packRgb(int red, int green, int blue) {
        return ((red & 0xFF) << 16)
                | ((green & 0xFF) << 8)
                | (blue & 0xFF);
    }
}
