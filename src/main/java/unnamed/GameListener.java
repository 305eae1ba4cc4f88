package unnamed;

public interface GameListener {

    int getPosition();

    long getTime(int index);

    void setSpeed(int speed);

    void reset();

    /**
     * Draws the listener.
     *
     * @param container The painter to draw with.
     * @param delta The integer argument passed along with the painter.
     */
    void draw(Painter container, int delta);

    void start();

    Screen getCurrent();

    void setCurrent(Screen screen);

    /**
     * Adds an element.
     *
     * @param item The item.
     */
    void addItem(Screen item);

    boolean isFinished();
}
