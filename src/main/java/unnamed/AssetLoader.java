/*
 * Reads packaged resources through PakInputStream, either as a raw byte array or as a decoded
 * Image; both paths swallow every exception and return null instead.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AssetLoader {
  private static AssetLoader instance;

  public static AssetLoader getInstance() {
    if (instance == null) {
      instance = new AssetLoader();
    }

    return instance;
  }

  private AssetLoader() {
  }

  /**
   * Sizes the buffer from available() and fills it with a single read call, so the result is only
   * as complete as that stream reports; any failure, including a missing resource, yields null.
   */
  public static byte[] readBytes(final String resourcePath) {
    byte[] data;

    try {
      PakInputStream input = PakInputStream.open(resourcePath);

      data = new byte[input.available()];
      input.read(data);
      input.close();
    } catch (Exception ex) {
      data = null;
    }

    return data;
  }

  public final Image loadImage(final String resourceName) {
    Image result = null;

    try {
      PakInputStream stream;

      stream = PakInputStream.open(resourceName);
      // The inner finally closes the stream even when decoding throws, and the outer catch then
      // turns that failure into a null result.
      try {
        result = Image.createImage(stream);
      } finally {
        stream.close();
      }
    } catch (Exception ex) {
      // Ignore.
    }

    return result;
  }
}
