/*
 * Loads game images into public fields, some eagerly in the constructor and the rest in two groups
 * on demand, either on the caller's thread or on a worker thread. state tracks the groups: -1
 * means nothing has been requested, 0 and 1 mean the menu assets are loading or loaded, and 2 and
 * 3 mean the same for the background. progress and progressLimit report how far a load has got,
 * and any image that fails to load is left null.
 */
package unnamed;

public final class ResourceLoader implements Runnable {
  private static ResourceLoader instance;

  /**
   * Volatile because the worker thread writes state and progress while other threads may read
   * them.
   */
  private volatile int state;
  private volatile int progress;
  private int progressLimit;

  public SpriteSheet commandsImage;
  public SpriteSheet arrowsImage;
  public SpriteSheet scrollsImage;
  public SpriteSheet numbersImage;
  public SpriteSheet lightsImage;
  public GameImage menuHeaderImage;
  private GameImage logoImage;
  public GameImage studioLogoImage;
  public SpriteSheet backgroundImage;
  public SpriteSheet boardImage;
  public SpriteSheet railroadImage;
  public SpriteSheet manImage;
  public SpriteSheet ladyImage;
  public SpriteSheet houseImage;
  public SpriteSheet trainImage;

  public static ResourceLoader getInstance() {
    if (instance == null) {
      instance = new ResourceLoader();
    }

    return instance;
  }

  /**
   * Loads the always-needed sheets and adds 10 to progress after each of the last six, so progress
   * ends at 60; it then sleeps 200 ms. A failed load leaves its field null.
   */
  private ResourceLoader() {
    state = -1;
    progress = 0;
    progressLimit = 0;
    commandsImage = null;
    arrowsImage = null;
    scrollsImage = null;
    numbersImage = null;
    lightsImage = null;
    menuHeaderImage = null;
    logoImage = null;
    studioLogoImage = null;
    backgroundImage = null;
    boardImage = null;
    railroadImage = null;
    manImage = null;
    ladyImage = null;
    houseImage = null;
    trainImage = null;

    try {
      commandsImage = SpriteSheet.load("/commands");
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      if (arrowsImage == null) {
        arrowsImage = SpriteSheet.load("/arrows");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      if (scrollsImage == null) {
        scrollsImage = SpriteSheet.load("/scrolls");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      if (numbersImage == null) {
        numbersImage = SpriteSheet.load("/numbers");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      boardImage = SpriteSheet.load("/board");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      houseImage = SpriteSheet.load("/house");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      railroadImage = SpriteSheet.load("/railroad");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      trainImage = SpriteSheet.load("/train");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      manImage = SpriteSheet.load("/man");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      ladyImage = SpriteSheet.load("/lady");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      Thread.sleep(200);
    } catch (Exception exception) {
      // Ignore.
    }
  }

  /**
   * Loads only the fields that are still null, so running it again after a partial failure retries
   * just the missing images. progress climbs 5, 10, 15, 20, 25 and is then set to progressLimit
   * (26 from showMenu) before state becomes 1.
   */
  private void loadMenuAssets() {
    progress = 0;
    progress += 5;

    try {
      if (menuHeaderImage == null) {
        menuHeaderImage = GameImage.loadResource("/menuheader.png");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 5;

    try {
      if (lightsImage == null) {
        lightsImage = SpriteSheet.load("/lights");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 5;

    try {
      if (logoImage == null) {
        logoImage = GameImage.loadResource("/britannica.png");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 5;

    try {
      if (studioLogoImage == null) {
        studioLogoImage = GameImage.loadResource("/mrd.png");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 5;
    progress = progressLimit;
    state = 1;
  }

  private void loadBackgroundAsset() {
    progress = 0;

    try {
      if (backgroundImage == null) {
        backgroundImage = SpriteSheet.load("/bg");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    progress = progressLimit;
    state = 3;
  }

  /**
   * Returns at once if the menu group is loading (state 0) and marks progress complete if it is
   * loaded (state 1). From any other state, including after the background group, it starts the
   * menu load again, which skips images already loaded.
   */
  public final void showMenu(final boolean blocking) {
    progressLimit = 26;

    switch (state) {
      case 0:
        break;

      case 1:
        progress = progressLimit;
        break;

      default:
        // state is set before the worker starts, because run chooses what to load from it.
        state = 0;
        progress = 0;

        if (blocking) {
          loadMenuAssets();
        } else {
          startLoading();
        }
        break;
    }
  }

  /**
   * Mirrors showMenu for the background group, using states 2 and 3.
   */
  public final void showBackground(final boolean blocking) {
    progressLimit = 173;

    switch (state) {
      case 2:
        break;

      case 3:
        progress = progressLimit;
        break;

      default:
        state = 2;
        progress = 0;

        if (blocking) {
          loadBackgroundAsset();
        } else {
          startLoading();
        }
        break;
    }
  }

  private void startLoading() {
    Thread worker = new Thread(this);

    worker.start();
  }

  /**
   * Runs on the worker thread; states other than 0 and 2 do nothing.
   */
  public final void run() {
    switch (state) {
      case 0:
        loadMenuAssets();
        break;

      case 2:
        loadBackgroundAsset();
        break;
    }
  }
}
