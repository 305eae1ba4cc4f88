package unnamed;

/**
 * Screen configuration constants and screen dimension management.
 * Provides screen size information and font instances for rendering.
 *
 */
public final class ScreenConfig {

    /** Total screen width in pixels */
    public static int screenWidth;

    /** Total screen height in pixels */
    public static int screenHeight;

    /** Width of the main content panel */
    public static int panelWidth;

    /** Height of the main content panel */
    public static int panelHeight;

    /** Cached font instance for primary text rendering */
    public static final TextFont fontPrimary   = TextFont.getCached("f1");

    /** Cached font instance for secondary text rendering */
    public static final TextFont fontSecondary = TextFont.getCached("f2");

    /** Content area width (3/4 of the screen width) */
    public static final int contentWidth = GameCanvas.getScreenWidth() * 3 / 4;

    // Prevent instantiation
    private ScreenConfig() {}

    /**
     * Updates the screen dimensions.
     * The panel dimensions are derived
     * relative to the new screen size.
     *
     * @param width  new screen width
     * @param height new screen height
     */
    public static void setScreenSize(int width, int height) {
        screenWidth  = width;
        screenHeight = height;

        // Content panel: 3/4 of screen width
        panelWidth = screenWidth * 3 / 4;

        // Content panel: 2/5 of screen height
        panelHeight = (screenHeight * 2) / 5;
    }
}
