package unnamed;

/**
 * High score submission and display scene for the top ten leaderboard.
 * State machine: STATE_INTRO -> STATE_WORKING -> STATE_WAITING
 * -> STATE_RECEIVED or STATE_FINISHED.
 */
public abstract class HighScoreScreen extends Scene {

    /** Mode constant for submitting a new score */
    public static final int MODE_SUBMITTING = 1;

    /** Mode constant for viewing the current high scores */
    public static final int MODE_VIEWING = 0;

    private int mode = MODE_VIEWING;

    // Current state in the state machine
    private int state = STATE_INTRO;

    // Screen painted beneath the high score display
    private Screen overlay = null;

    // Screen to transition to after the high score scene ends
    private Screen nextScreen = null;

    /** Counter used for animation purposes, incremented during polling */
    public int blinkCount = 0;

    // Internal frame counter for blink animation timing
    private int frameCounter = 0;

    // State constants for the high score state machine
    private static final int STATE_INTRO      = 0;
    private static final int STATE_WORKING    = 1;
    private static final int STATE_WAITING    = 2;  // Waiting for the server response
    private static final int STATE_RECEIVED   = 3;  // Scores received
    private static final int STATE_FINISHED    = 4;

    private final String gameId;

    /**
     * Sets up the high score screen for a given
     * game and mode.
     *
     * @param webUrl   URL to fetch or submit scores
     * @param id       game identifier sent with each request
     * @param mode     MODE_VIEWING or MODE_SUBMITTING
     */
    public HighScoreScreen(String webUrl, String id, int mode) {
        this(id, mode);
        OnlineManager.init(webUrl);
    }

    private HighScoreScreen(String id, int mode) {
        gameId      = id;
        this.mode   = mode;
    }

    /**
     * Starts the state machine -- moves from intro into working.
     *
     * @return true to acknowledge the start
     */
    public final boolean softKeyLeft() {
        switch (state) {
            case STATE_INTRO:
                state = STATE_WORKING;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Transitions to the next screen in the chain.
     *
     * @return true after scheduling the switch
     */
    public final boolean softKeyRight() {
        GameCanvas.getInstance().switchTo(nextScreen);
        return true;
    }

    /**
     * Resets the blink counter for the next animation cycle.
     *
     * @return false
     */
    public final boolean resetCounter() {
        blinkCount = 0;
        return false;
    }

    public final void update() {

        final OnlineManager http = OnlineManager.getInstance();

        switch (state) {

            case STATE_INTRO:
                return;

            case STATE_WORKING: {

                boolean ok = false;

                switch (mode) {

                    case MODE_VIEWING:
                        ok = http.queueQuery("a=22&gid=" + gameId + "&uph=" + getUserHash());
                        break;

                    case MODE_SUBMITTING:
                        ok = http.queueQuery("a=21&gid=" + gameId + "&un=" + getUserName() + "&uph=" + getUserHash() + "&sc=" + getScore());
                        break;
                }

                if (ok) {
                    state = STATE_WAITING;
                }

                break;
            }

            case STATE_WAITING: {

                if (http.isLoading()) {

                    if (frameCounter % 6 == 0) {
                        blinkCount++;
                    }

                    frameCounter++;

                    return;
                }

                if (http.isReady()) {

                    switch (http.resultCode) {

                        case 1:
                            final String body = http.responseBody;

                            final String[] names  = new String[10];
                            final int[]    scores = new int[10];

                            for (int i = 0; i < names.length; i++) {

                                final String tag = "PLAYER" + (i + 1);
                                final String player = OnlineManager.extractTag(tag, body);

                                try {
                                    names [i] = OnlineManager.extractTag("NAME", player);
                                    scores[i] = Integer.parseInt(OnlineManager.extractTag("SCORE", player));
                                } catch (Exception e) {
                                    names [i] = null;
                                    scores[i] = 0;
                                }
                            }

                            showScores(names, scores);
                            state = STATE_RECEIVED;

                            break;

                        case -1:
                        case 0:
                        case 2:
                            state = STATE_FINISHED;
                            break;
                    }

                    http.reset();
                    return;
                }

                break;
            }

            case STATE_RECEIVED:
                softKeyRight();
                return;

            case STATE_FINISHED:

                switch (mode) {

                    case MODE_VIEWING:
                        softKeyRight();
                        return;

                    case MODE_SUBMITTING:
                        state = STATE_INTRO;
                        return;
                }

                break;
        }
    }

    public final void paint(Painter g) {

        if (overlay != null) {
            overlay.paint(g);
        }

        paintBackground(g);

        switch (state) {

            case STATE_INTRO:
                paintTitle(g);
                break;

            case STATE_WORKING:
            case STATE_WAITING:
                paintPlaying(g);
                break;
        }
    }

    public final boolean isDone() {
        return false;
    }

    /** Draws the background area of the high score screen. */
    protected abstract void paintBackground(Painter g);

    /** Draws the title at the start of the high score screen. */
    protected abstract void paintTitle(Painter g);

    /** Draws the content shown while the request is in progress. */
    protected abstract void paintPlaying(Painter g);

    /**
     * Sets a screen painted beneath the high score scene.
     *
     * @param s overlay screen, or null to clear
     */
    public final void setOverlay(Screen s) {
        overlay = s;
    }

    /**
     * Sets the screen to transition to after the high score screen ends.
     *
     * @param s next screen to display
     */
    public final void setNextScreen(Screen s) {
        nextScreen = s;
    }

    /** Returns the player's unique identifier hash for score submission. */
    public abstract String getUserHash();

    /** Returns the player's display name for score submission. */
    public abstract String getUserName();

    /** Returns the player's final score for submission. */
    public abstract int    getScore();

    /**
     * Displays the top-ten leaderboard entries.
     *
     * @param names  array of player names (may contain null entries)
     * @param scores corresponding score values for each name
     */
    public abstract void showScores(String[] names, int[] scores);

}
