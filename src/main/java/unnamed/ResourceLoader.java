package unnamed;

public final class ResourceLoader implements Runnable {
  private static ResourceLoader instance;

  private volatile int state;
  private volatile int progress;
  private int progressLimit;

  public Sprite3 commandsImage;
  public Sprite3 arrowsImage;
  public Sprite3 scrollsImage;
  public Sprite3 numbersImage;
  public Sprite3 lightsImage;
  public GameImage menuHeaderImage;
  private GameImage logoImage;
  public GameImage studioLogoImage;
  public Sprite3 backgroundImage;
  public Sprite3 boardImage;
  public Sprite3 railroadImage;
  public Sprite3 manImage;
  public Sprite3 ladyImage;
  public Sprite3 houseImage;
  public Sprite3 trainImage;

  public static ResourceLoader getInstance() {
    if (instance == null) {
      instance = new ResourceLoader();
    }

    return instance;
  }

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
      commandsImage = Sprite3.load("/commands");
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      if (arrowsImage == null) {
        arrowsImage = Sprite3.load("/arrows");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      if (scrollsImage == null) {
        scrollsImage = Sprite3.load("/scrolls");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      if (numbersImage == null) {
        numbersImage = Sprite3.load("/numbers");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    try {
      boardImage = Sprite3.load("/board");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      houseImage = Sprite3.load("/house");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      railroadImage = Sprite3.load("/railroad");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      trainImage = Sprite3.load("/train");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      manImage = Sprite3.load("/man");
    } catch (Exception exception) {
      // Ignore.
    }

    progress += 10;

    try {
      ladyImage = Sprite3.load("/lady");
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
        lightsImage = Sprite3.load("/lights");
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
        backgroundImage = Sprite3.load("/bg");
      }
    } catch (Exception exception) {
      // Ignore.
    }

    progress = progressLimit;
    state = 3;
  }

  public final void showMenu(final boolean blocking) {
    progressLimit = 26;

    switch (state) {
      case 0:
        break;

      case 1:
        progress = progressLimit;
        break;

      default:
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
