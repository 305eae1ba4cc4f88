package unnamed;

/**
 * Detects the runtime MIDP device family and derived key mappings.
 *
 * <p>The app performs class-presence checks once and caches the result.</p>
 */
public final class DeviceProfile {
  /** Cached platform constant. -1 means not yet detected. */
  private static int platformCode = -1;

  static int softKeyLeft = -6; // shared default
  static int softKeyRight = -7; // shared default
  static int softKeyRightAlt = -7;
  static int clearKey = 0x80000000; // shared default
  static int backKey = -8; // shared default
  static int fireKey = -5; // shared default

  /**
   * Detects and returns the runtime platform constant.
   *
   * @return the platform constant
   */
  public static int getPlatformCode() {
    if (platformCode != -1) return platformCode;

    String rawPlatform = System.getProperty("microedition.platform");
    String lowerPlatform = (rawPlatform != null) ? rawPlatform.toLowerCase() : null;

    try {
      Class.forName("com.motorola.funlight.FunLight");
      softKeyLeft = -21;
      softKeyRight = -22;
      fireKey = -20;
      platformCode = 0x00000002;
      return 0x00000002;
    } catch (ClassNotFoundException ignored) {
    }

    try {
      Class.forName("com.siemens.mp.game.Light");
      softKeyLeft = -1;
      softKeyRight = -4;
      platformCode = 0x00000080;
      return 0x00000080;
    } catch (ClassNotFoundException ignored) {
    }

    try {
      Class.forName("org.kwis.msp.lcdui.Jlet");
      softKeyLeft = -202;
      softKeyRight = -203;
      backKey = -204;
      platformCode = 0x00000040;
      return 0x00000040;
    } catch (ClassNotFoundException ignored) {
    }

    try {
      Class.forName("com.samsung.util.LCDLight");
      softKeyLeft = -6;
      softKeyRight = -7;
      platformCode = 0x00000010;
      return 0x00000010;
    } catch (ClassNotFoundException ignored) {
    }

    try {
      Class.forName("com.nokia.mid.ui.FullCanvas");
      softKeyLeft = -6;
      softKeyRight = -7;
      if (lowerPlatform != null && lowerPlatform.startsWith("sonyericsson")) {
        platformCode = 0x00000020;
        return 0x00000020;
      } else {
        platformCode = 0x00000001;
        return 0x00000001;
      }
    } catch (ClassNotFoundException ignored) {
    }

    try {
      Class.forName("net.rim.device.api.system.Application");
      softKeyLeft = 113;
      softKeyRight = 112;
      softKeyRightAlt = 111;
      platformCode = 0x00004000;
      return 0x00004000;
    } catch (ClassNotFoundException ignored) {
    }

    try {
      Class.forName("javax.swing.JFrame");
      platformCode = 0x00000200;
      return 0x00000200;
    } catch (ClassNotFoundException ignored) {
    }

    platformCode = 0x00008000;
    return platformCode;
  }

  /**
   * Checks if the detected platform matches the given constant.
   *
   * @param code the platform constant
   * @return true if matches
   */
  public static boolean isPlatform(final int code) {
    return getPlatformCode() == code;
  }

  /**
   * Checks if the detected platform does NOT match the given constant.
   *
   * @param code the platform constant
   * @return true if does NOT match
   */
  public static boolean isNotPlatform(final int code) {
    return getPlatformCode() != code;
  }
}
