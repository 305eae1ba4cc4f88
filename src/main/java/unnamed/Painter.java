/*
 * Wraps one Graphics context as a lazily created singleton and passes drawing, clip and color
 * calls through to it, while keeping the current TextFont and the summed translation. Text goes
 * through drawString, which uses either a bitmap-font renderer or the native Graphics font.
 * drawOutlinedString and drawImageClipped are built on drawString and drawImage.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Painter is a wrapper of {@link Graphics}, with additional functions
 */

public final class Painter {
	
	public static final int LEFT = Graphics.LEFT, RIGHT = Graphics.RIGHT, TOP = Graphics.TOP,
			BOTTOM = Graphics.BOTTOM, HCENTER = Graphics.HCENTER, VCENTER = Graphics.VCENTER;

	/**
	 * Shared instance, created from the first Graphics passed to getInstance.
	 */
	private static Painter instance;
	protected Graphics graphics;
	private TextFont currentFont;
	
	/**
	 * Running totals of every offset passed to translate.
	 */
	private int translateX, translateY;
	
	/**
	 * Once the instance exists, g is ignored and the first Graphics is returned again.
	 */
	public static Painter getInstance(Graphics g) {
		
		if (instance == null) {
			instance = new Painter(g);
		}
		return instance;
	}
	
	private Painter(Graphics g) {
		graphics = g;
		currentFont = TextFont.getDefault();
		setFont(currentFont);
	}

	protected Painter() {
		currentFont = TextFont.getDefault();
		setFont(currentFont);
	}
	
	public final void drawImage(GameImage img, int x, int y, int anchor) {
		if (img == null) {
			throw new IllegalArgumentException("img might not be null");
		}
		graphics.drawImage(img.image, x, y, anchor);
	}
	
	/**
	 * Draws the w-by-h region of img that starts at (srcX, srcY) at screen position (x, y). It
	 * narrows the clip to where that rectangle overlaps the current clip, then draws the whole
	 * image shifted by (-srcX, -srcY).
	 */
	public final void drawImageClipped(GameImage img, int srcX, int srcY, int w, int h, int x, int y) {
		
		// Returns early when the target ends left of or above 0, or starts past the clip's right
		// or bottom edge.
		if (x + w < 0 || x > graphics.getClipX() + graphics.getClipWidth() || y + h < 0 || y > graphics.getClipY() + graphics.getClipHeight()) {
			return;
		}
		
		// The caller's clip is saved here and restored at the end, whether or not anything was
		// drawn.
		int prevCX = graphics.getClipX();
		int prevCY = graphics.getClipY();
		int prevCW = graphics.getClipWidth();
		int prevCH = graphics.getClipHeight();
		
		int myMinX = x;
		int myMinY = y;
		int myMaxX = x + w;
		int myMaxY = y + h;
		
		int myCX = graphics.getClipX();
		int myCY = graphics.getClipY();
		int myCW = graphics.getClipWidth();
		int myCH = graphics.getClipHeight();
		
		// Intersects the target with the clip. With clip (0,0,100,100), x=-10 and w=30 give useCX
		// 0 and useCW 30-10=20. With x=90 and w=30, the right edge 120 passes 100, so useCW is
		// 100-90=10.
		int useCX = Math.max(myMinX, myCX);
		int useCY = Math.max(myMinY, myCY);
		int useCW = myMaxX > myCX + myCW ? myCX + myCW - myMinX : w;
		int useCH = myMaxY > myCY + myCH ? myCY + myCH - myMinY : h;

		if (myMinX < myCX) {
			useCW -= myCX - myMinX;
		}
		if (myMinY < myCY) {
			useCH -= myCY - myMinY;
		}
		
		// An empty overlap skips the draw but still restores the clip.
		boolean isValid = true;
		if (useCW > 0 && useCH > 0) {
			graphics.setClip(useCX, useCY, useCW, useCH);
		} else {
			isValid = false;
		}

		// Draw the image
		if (isValid) {
			// Placing the image origin at (x-srcX, y-srcY) puts source pixel (srcX, srcY) at (x,
			// y), and the clip hides the rest of the image.
			drawImage(img, x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);
		}

		// Restore the previous clip
		graphics.setClip(prevCX, prevCY, prevCW, prevCH);
	}
	
	/**
	 * A null string draws nothing.
	 */
	public final void drawString(String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		String text = s;
		
		if (currentFont.isBitmap()) {
			currentFont.bitmapFont.drawString(this, text, x, y, anchor);
		} else {
			// On the DeviceProfile platforms tested here, native-font text is first passed through
			// ArabicText.reverseBidi. Bitmap fonts get the text unchanged.
			if (DeviceProfile.isPlatform(32)
				|| DeviceProfile.isPlatform(16)) {
				text = ArabicText.reverseBidi(text);
			}
			graphics.drawString(text, x, y, anchor);
		}
	}
	
	/**
	 * Outline passes are drawn first in outlineColor and the fill text last, so the fill sits on
	 * top. The color is left set to fillColor.
	 */
	public final void drawOutlinedString(String text, int x, int y, int anchor, int fillColor, int outlineColor, int strokeType) {
		setColor(outlineColor);
		// Four copies, each offset by one pixel up, down, left and right.
		if (strokeType == 0) { // outline on all four sides
			drawString(text, x, y - 1, anchor);
			drawString(text, x, y + 1, anchor);
			drawString(text, x - 1, y, anchor);
			drawString(text, x + 1, y, anchor);
		} else if (strokeType != -1) {
			int offX = 0, offY = 0;
			if ((strokeType & Graphics.TOP) > 0) {
				offY = -1;
			}
			if ((strokeType & Graphics.BOTTOM) > 0) {
				offY = 1;
			}
			if ((strokeType & Graphics.LEFT) > 0) {
				offX = -1;
			}
			if ((strokeType & Graphics.RIGHT) > 0) {
				offX = 1;
			}
			drawString(text, x + offX, y + offY, anchor);
		}
		setColor(fillColor);
		drawString(text, x, y, anchor);
	}
	
	public final void drawRect(int x, int y, int w, int h) {
		graphics.drawRect(x, y, w, h);
	}

	public final void fillRect(int x, int y, int w, int h) {
		graphics.fillRect(x, y, w, h);
	}
	
	public final void fillRectAlpha(int x, int y, int w, int h, int alpha, int color) {
		
		// alpha is expected in 0..255: 255 fills with the plain color and 0 draws nothing.
		if (alpha == 255) { // Opaque
			setColor(color);
			graphics.fillRect(x, y, w, h);
		} else if (alpha == 0) { // Transparent
			return;
		} else { // ARGB color
			// Other alphas go into the top byte of an ARGB color. color is ORed in, so it should
			// hold only RGB bits: alpha 128 with 0x00FF00 gives 0x8000FF00.
			DirectGraphics dg = DirectUtils.getDirectGraphics(graphics);
			dg.setARGBColor((alpha << 24) | color);
			graphics.fillRect(x, y, w, h);
		}
	}
	
	/**
	 * Moves the Graphics origin and adds the same offsets to the stored totals.
	 */
	public final void translate(int offsetX, int offsetY) {
		graphics.translate(offsetX, offsetY);
		translateX += offsetX;
		translateY += offsetY;
	}
	
	/**
	 * null falls back to the default font. A bitmap font only updates currentFont, because
	 * drawString renders it itself. Errors from Graphics.setFont are swallowed, leaving the
	 * previous native font in place.
	 */
	public final void setFont(TextFont font) {
		currentFont = (font != null ? font : TextFont.getDefault());
		if (currentFont != null && !currentFont.isBitmap() && currentFont.font != null) {
			try {
				graphics.setFont(currentFont.font);
			} catch (Exception e) {
			}
		}
	}
	
	public final void setColor(int color) {
		graphics.setColor(color);
	}
	
	public final int getColor() {
		return graphics.getColor();
	}
	
	public final int getClipX() {
		return graphics.getClipX();
	}
	
	public final int getClipY() {
		return graphics.getClipY();
	}
	
	public final int getClipWidth() {
		return graphics.getClipWidth();
	}
	
	public final int getClipHeight() {
		return graphics.getClipHeight();
	}
	
	public final void setClip(int x, int y, int w, int h) {
		graphics.setClip(x, y, w, h);
	}
	
	public final void clipRect(int x, int y, int w, int h) {
		graphics.clipRect(x, y, w, h);
	}

}
