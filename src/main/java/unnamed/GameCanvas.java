/*
 * Full-screen singleton canvas that drives the game from its own thread as a state machine: a
 * splash phase, then screen transitions in which each Screen is shown, animated in, updated each
 * frame, slid out and swapped for the next. switchTo only records the next screen and a state,
 * while run performs the steps, calling the GameListener at each stage, and paints through draw.
 * Key events reach the current screen only in the steady per-frame state. shutdown saves
 * preferences and sets a shared flag that ends the loop, after which the listener's exit is
 * called.
 */
package unnamed;

public final class GameCanvas extends GameCanvasBase implements Runnable {
  private static final byte S_SWITCH = 0;
  private static final byte S_ACQUIRE_NEXT = 1;
  private static final byte S_ANIMATE = 2;
  private static final byte S_FRAME_PULSE = 3;
  private static final byte S_ADVANCE = 4;
  private static final byte S_RELEASE_CURRENT = 5;
  private static final byte S_DISPOSE = 6;

  /**
   * Must be set with setListener before start, because run dereferences it on its first pass.
   */
  private GameListener listener;
  private boolean paused = false;

  private static GameCanvas instance;
  /**
   * Static and volatile so that a shutdown call from another thread is seen by the running loop.
   */
  private static volatile boolean stopRequested = false;
  private Screen previousScreen;
  private Screen currentScreen;
  private Screen nextScreen;
  /**
   * Holds -1 during splashes and otherwise one of the S_ constants; run advances it, and draw and
   * the key handlers test it.
   */
  private byte state;
  /**
   * Current splash index; it starts at -1 so that the first splash pass raises it to 0.
   */
  private int index;
  private long lastTime;
  private boolean firstFrame;
  private static long lastActivity = 0L;
  private int frameCounter;

  private volatile Thread thread = null;

  /**
   * Creates the canvas with a fixed logical size, replacing any instance that getInstance would
   * otherwise create from the device size.
   */
  public static void init(final int logicalWidth, final int logicalHeight) {
    instance = new GameCanvas(logicalWidth, logicalHeight);
  }

  public static GameCanvas getInstance() {
    if (instance == null) {
      instance = new GameCanvas();
    }

    return instance;
  }

  private GameCanvas(final int logicalWidth, final int logicalHeight) {
    super(logicalWidth, logicalHeight);
    previousScreen = null;
    currentScreen = null;
    nextScreen = null;
    state = -1;
    index = -1;
    firstFrame = true;
    frameCounter = 0;
    thread = null;
    setFullScreenMode(true);
  }

  private GameCanvas() {
    previousScreen = null;
    currentScreen = null;
    nextScreen = null;
    state = -1;
    index = -1;
    firstFrame = true;
    frameCounter = 0;
    thread = null;
    setFullScreenMode(true);
  }

  public static int getScreenWidth() {
    return getStaticWidth();
  }

  public static int getScreenHeight() {
    return getStaticHeight();
  }

  public static void shutdown() {
    PrefsStore.getInstance().save();
    stopRequested = true;
  }

  protected final void keyRepeated(final int keyCode) {
    if (state != S_FRAME_PULSE) {
      return;
    }
  }

  protected final void keyPressed(final int keyCode) {
    if (state != S_FRAME_PULSE) {
      return;
    }
    if (currentScreen != null) {
      currentScreen.keyPressed(keyCode);
    }
  }

  protected final void keyReleased(final int keyCode) {
    if (state != S_FRAME_PULSE) {
      return;
    }

    if (currentScreen != null) {
      currentScreen.keyReleased(keyCode);
    }

  }

  protected final void showNotify() {
    if (currentScreen != null) {
      currentScreen.hide();
    }
  }

  protected final void hideNotify() {
    if (currentScreen != null) {
      currentScreen.dispose();
    }
  }

  public final void start() {
    thread = new Thread(this);
    thread.start();
  }

  public final void run() {
    stopRequested = false;

    while (!stopRequested) {
      switch (state) {
        case -1:
          // Each splash passes through this case in two ways. With firstFrame set, it advances
          // index and paints the next splash; the else branch then waits until
          // getSplashDuration(index) milliseconds have passed, which sets firstFrame again. With
          // three splashes, index goes 0, 1, 2, and on reaching 3 the state moves to S_SWITCH.
          if (firstFrame) {
            firstFrame = false;
            lastTime = System.currentTimeMillis();
            index++;
            if (index < listener.getSplashCount()) {
              listener.prepareSplash(index);
              repaint(0, 0, getStaticWidth(), getStaticHeight());
              serviceRepaints();
            } else {
              state = S_SWITCH;
            }
          } else {
            firstFrame = (System.currentTimeMillis() - lastTime) >= listener
                .getSplashDuration(index);
          }
          break;

        case S_SWITCH:
          // currentScreen is still null here, so switchTo goes straight to S_DISPOSE and the start
          // screen becomes current on the next pass.
          switchTo(listener.getStartScreen());
          listener.reset();
          break;

        case S_ACQUIRE_NEXT:
          currentScreen.show();
          listener.screenShown(currentScreen);
          state = S_ANIMATE;
          break;

        case S_ANIMATE: {
          long now = System.currentTimeMillis();

          if (lastActivity + 14000L > now) {
            lastActivity = now;
          }

          // Repeats while animate returns true; its first false moves to the steady per-frame
          // state.
          if (currentScreen.animate()) {
            repaint(0, 0, getStaticWidth(), getStaticHeight());
            // serviceRepaints is skipped on the platform that DeviceProfile detects through the
            // org.kwis.msp.lcdui.Jlet class, so there the repaint is only queued.
            if (DeviceProfile.isNotPlatform(0x00000040)) {
              serviceRepaints();
            }

            // Frame pacing subtracts the work time from the screen's delay: a 50 ms delay with 12
            // ms of work sleeps 38 ms, while work at or over the delay only yields.
            long elapsed = System.currentTimeMillis() - now;

            if (elapsed < currentScreen.getFrameDelay()) {
              try {
                Thread.sleep(currentScreen.getFrameDelay() - elapsed);
              } catch (Exception ignored) {
              }
            } else {
              Thread.yield();
            }
          } else {
            state = S_FRAME_PULSE;
          }
          break;
        }

        case S_FRAME_PULSE: {
          long now = System.currentTimeMillis();

          if (lastActivity + 14000L > now) {
            lastActivity = now;
          }

          currentScreen.update();
          repaint(0, 0, getStaticWidth(), getStaticHeight());
          if (DeviceProfile.isNotPlatform(0x00000040)) {
            serviceRepaints();
          }

          long elapsed = System.currentTimeMillis() - now;

          if (elapsed < currentScreen.getFrameDelay()) {
            try {
              Thread.sleep(currentScreen.getFrameDelay() - elapsed);
            } catch (Exception ignored) {
            }
          } else {
            Thread.yield();
          }
          break;
        }

        case S_ADVANCE: {
          long now = System.currentTimeMillis();

          if (lastActivity + 14000L > now) {
            lastActivity = now;
          }

          // slideItems returns true while the outgoing screen is still moving; once it returns
          // false, the screen is released and replaced.
          if (currentScreen.slideItems()) {
            repaint(0, 0, getStaticWidth(), getStaticHeight());
            if (DeviceProfile.isNotPlatform(0x00000040)) {
              serviceRepaints();
            }

            long elapsed = System.currentTimeMillis() - now;

            if (elapsed < currentScreen.getFrameDelay()) {
              try {
                Thread.sleep(currentScreen.getFrameDelay() - elapsed);
              } catch (Exception ignored) {
              }
            } else {
              Thread.yield();
            }
          } else {
            state = S_RELEASE_CURRENT;
          }
          break;
        }

        case S_RELEASE_CURRENT:
          listener.screenLeft(currentScreen);
          state = S_DISPOSE;
          break;

        case S_DISPOSE:
          // Rotates the screen slots, and the old screen stays reachable through
          // getPreviousScreen.
          previousScreen = currentScreen;
          currentScreen = nextScreen;
          nextScreen = null;
          state = S_ACQUIRE_NEXT;

          // After each swap, a finished listener triggers a garbage collection and a 60 ms pause
          // before the new screen is shown.
          if (listener.isFinished()) {
            gcAndPause();
          }
          break;
      }

    }

    // Reached after shutdown; the listener is told to exit only once the loop has stopped.
    currentScreen = null;
    state = -1;
    listener.exit();
  }

  /**
   * Can be called in any state, and the run loop carries out the transition. With a current
   * screen, that screen slides out first; otherwise the swap happens at once.
   */
  public final void switchTo(final Screen nextScreen) {
    if (currentScreen != null) {
      this.nextScreen = nextScreen;
      state = S_ADVANCE;
    } else {
      this.nextScreen = nextScreen;
      state = S_DISPOSE;
    }

    repaint(0, 0, getStaticWidth(), getStaticHeight());
  }

  public final Screen getPreviousScreen() {
    return previousScreen;
  }

  public static void clearScreen(final Painter gc) {
    gc.setClip(0, 0, getStaticWidth(), getStaticHeight());
  }

  protected final void draw(final Painter gc) {
    clearScreen(gc);

    // index >= 0 keeps the very first pass, before any splash is prepared, from drawing one.
    if (state == -1 && index >= 0) {
      listener.drawSplash(gc, index);
      return;
    }

    // Screens are painted only while animating in, running or sliding out; in the other states
    // only the clip is reset.
    if (state != S_FRAME_PULSE && state != S_ANIMATE && state != S_ADVANCE) {
      return;
    }

    currentScreen.paint(gc);
  }

  public static void gcAndPause() {
    System.gc();

    try {
      Thread.sleep(60);
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
  }

  public final void setListener(final GameListener listener) {
    this.listener = listener;
  }
}
