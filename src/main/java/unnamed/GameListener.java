package unnamed;

public interface GameListener {

    int getSplashCount();

    long getSplashDuration(int index);

    void prepareSplash(int index);

    void reset();

    /**
     * Draws a splash screen.
     *
     * @param painter The painter to draw with.
     * @param index The splash screen to draw.
     */
    void drawSplash(Painter painter, int index);

    void exit();

    Screen getStartScreen();

    void screenLeft(Screen screen);

    /**
     * Told of a screen that has just been shown.
     *
     * @param screen The screen.
     */
    void screenShown(Screen screen);

    boolean isFinished();
}
