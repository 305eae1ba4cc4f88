/*
 * Wraps a platform Image and builds it from a blank size, a named resource, encoded bytes or an
 * ARGB array. Each factory makes one attempt, and on OutOfMemoryError it calls System.gc() and
 * tries once more, so a second OutOfMemoryError reaches the caller. A Painter bound to the image's
 * graphics is created on first request and then reused.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GameImage {
	private Painter graphics;
	public Image image;

	public static GameImage createBlank(int width, int height) {
		try {
			return new GameImage(Image.createImage(width, height));
		} catch (OutOfMemoryError outOfMem) {
			System.gc();
			return new GameImage(Image.createImage(width, height));
		}
	}

	public static GameImage loadResource(String name) throws IOException {
		Image image;
		try {
			// A null from the loader becomes an IOException naming the resource, in the first
			// attempt and in the retry alike.
			if( (image = AssetLoader.getInstance().loadImage(name)) == null )
				throw new IOException(new StringBuffer().append(name).append(" image is not exist").toString());
			return new GameImage(image);
		} catch (OutOfMemoryError outOfMem) {
			System.gc();
			if( (image = AssetLoader.getInstance().loadImage(name)) == null )
				throw new IOException(new StringBuffer().append(name).append(" image is not exist").toString());
			return new GameImage(image);
		}
	}

	public static GameImage fromBytes(byte[] imageData, int offset, int length) {
		// Only missing data and a length larger than the whole buffer are rejected here; offset
		// and length are otherwise left to Image.createImage to check.
		if( imageData == null || imageData.length <= 0 ) {
			throw new IllegalArgumentException("There is no data");
		}
		if( length > imageData.length ) {
			throw new IllegalArgumentException(
					"length can not be greater than buffer size");
		}
		try {
			return new GameImage(Image.createImage(imageData, offset, length));
		} catch (OutOfMemoryError outOfMem) {
			System.gc();
			return new GameImage(Image.createImage(imageData, offset, length));
		}
	}

	public static GameImage fromArgb(int[] argb, int width, int height,
			boolean processAlpha) {
		try {
			Image image = Image.createRGBImage(argb, width, height,
					processAlpha);
			return new GameImage(image);
		} catch (OutOfMemoryError outOfMem) {
			System.gc();
			Image image = Image.createRGBImage(argb, width, height,
					processAlpha);
			return new GameImage(image);
		}
	}

	/**
	 * Rejects a null image with IllegalArgumentException before storing it.
	 */
	private GameImage(Image image) {
		if( image == null ) {
			throw new IllegalArgumentException(
					"src can not be null");
		}
		this.image = image;
	}

	private GameImage() {
	}

	/**
	 * The first call creates the Painter from image.getGraphics() and later calls return the same
	 * one, so state set on it carries over; in MIDP only mutable images, such as those from
	 * createBlank, have a Graphics, and immutable ones throw IllegalStateException.
	 */
	public Painter getGraphics() {
		if( graphics == null ) {
			graphics = new Painter();
			graphics.graphics = image.getGraphics();
		}
		return graphics;
	}

	/**
	 * Copies the given region into argb as packed ARGB ints, starting at offset with scanlength
	 * entries between rows.
	 */
	public void readPixels(int[] argb, int offset, int scanlength, int x, int y,
			int width, int height) {
		image.getRGB(argb, offset, scanlength, x, y, width, height);
	}

	/**
	 * The transform field is always reported as 0.
	 */
	public String toString() {
		return new StringBuffer().append(getClass().getName()).append(
				"[widht=").append(image.getWidth()).append(
				",height=").append(image.getHeight()).append(
				",transform=").append(0)
				.append("]").toString();
	}
}
