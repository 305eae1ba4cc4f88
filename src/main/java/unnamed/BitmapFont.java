/*
 * Draws text from one strip image of glyphs, tinted to the painter's current color. The
 * constructor turns the strip's red channel into an alpha mask and builds a first tinted image.
 * measureWidth sums per-glyph advances, and drawString uses that sum to apply the anchor.
 * drawString then swaps in or builds an image for the current color and draws each glyph by
 * clipping the whole strip to that glyph's cell. While the current display reports not ready, a
 * two-slot cache of earlier colors and the pixel buffer are kept between calls; otherwise every
 * color change reads pixels back from the current image and rebuilds it.
 */
package unnamed;

final class BitmapFont {

    /**
     * Colors of previously used glyph images, kept in parallel with
     * {@link #cacheImages}. Index {@code 0} holds the most recently
     * replaced entry; the last entry is dropped when a new color is built.
     */
    private int[] cacheKeys;

    /**
     * Glyph images matching the colors in {@link #cacheKeys}.
     */
    private GameImage[] cacheImages;

    /**
     * Characters the font can draw; a character's index here also indexes xOffsets and advances,
     * and characters absent from it are skipped by measureWidth and drawString.
     */
    private final String chars;

    /**
     * Color of the glyph image currently in use.
     */
    private int cacheColor;

    /**
     * Glyph image tinted with {@link #cacheColor}.
     */
    private GameImage cacheImage;

    /**
     * Left edge of each glyph within the strip; drawString shifts the strip left by this amount so
     * the glyph lands at the pen position.
     */
    private final int[] xOffsets;

    /**
     * Pen advance of each glyph, also used as the width of the clip cell that glyph is drawn
     * through.
     */
    private final int[] advances;

    private final int imageWidth;

    /**
     * Distance subtracted from y when drawString gets anchor bit 64.
     */
    protected int lineSpacing;

    /**
     * Strip height, used as the height of every glyph cell and returned by getHeight.
     */
    private final int imageHeight;

    /**
     * ARGB work buffer whose top byte holds the glyph mask; kept only while the display reports
     * not ready, otherwise nulled after each build and read back from cacheImage on the next color
     * change.
     */
    private int[] pixels;

    BitmapFont(GameImage sprite, int[] xOffsets, int[] advances, String characters, int lineSpacing) {
        this.xOffsets = xOffsets;
        this.advances = advances;
        this.chars = characters;
        this.lineSpacing = lineSpacing;

        GameImage image = sprite;

        imageWidth = image.image.getWidth();
        imageHeight = image.image.getHeight();

        pixels = new int[imageWidth * imageHeight];

        image.readPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

        // The red channel becomes the alpha mask; the color bits are cleared.
        for (int i = 0; i < pixels.length; ++i) {
            // For example, 0xFF80FF20 becomes 0x80000000: a half-bright red pixel turns into
            // half-transparent black.
            pixels[i] = (pixels[i] & 0xFF0000) << 8;
        }

        // cacheColor is still 0 here, so the first image is the mask in black, matching the
        // initial cacheColor.
        cacheImage = GameImage.fromArgb(pixels, imageWidth, imageHeight, true);

        // With a display that is not ready, both cache slots start as color 0 with the black image
        // and the buffer is kept for recoloring; otherwise the buffer is released and the cache
        // arrays stay null.
        if (!DisplayManager.getCurrent().isReady()) {
            cacheKeys = new int[2];
            cacheImages = new GameImage[cacheKeys.length];

            for (int i = 0; i < cacheKeys.length; ++i) {
                cacheKeys[i] = cacheColor;
                cacheImages[i] = cacheImage;
            }
        } else {
            pixels = null;
        }
    }

    /**
     * Returns the width of the given text, in pixels. Characters the font
     * does not contain add nothing; null or empty text measures 0.
     *
     * @return the width of the text, in pixels.
     */
    protected final int measureWidth(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }

        int width = 0;

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            int index;
            // Each found character adds its advance; e.g. with advances 6 for 'a' and 4 for 'b',
            // "ab?" measures 10 when '?' is absent.
            width += (index = chars.indexOf(ch)) < 0 ? 0 : advances[index];
        }

        return width;
    }

    protected final int getHeight() {
        return imageHeight;
    }

    /**
     * Draws text anchored at (x, y) in the painter's current color; null or empty text draws
     * nothing.
     */
    protected final void drawString(Painter g, String text, int x, int y, int anchor) {
        int x2 = x, y2 = y;

        if (text == null || text.length() == 0) {
            return;
        }

        // Text with Arabic presentation forms is reordered first so glyphs come out in visual
        // order left to right; the width is measured on the reordered string.
        if (ArabicText.hasPresentationForms(text)) {
            text = ArabicText.reverseBidi(text);
        }

        int textWidth = measureWidth(text);

        // Bit 1 centers the text on x and bit 8 ends it at x; e.g. width 40 at x 100 starts at 80
        // when centered, 60 when right-aligned, and 100 with neither bit.
        if ((anchor & 1) == 1) {
            x2 = x - textWidth / 2;
        } else if ((anchor & 8) == 8) {
            x2 = x - textWidth;
        }

        // Bit 64 lifts the text by lineSpacing and bit 32 by the full strip height; with neither,
        // y is the top edge.
        if ((anchor & 64) == 64) {
            y2 = y - this.lineSpacing;
        } else if ((anchor & 32) == 32) {
            y2 = y - imageHeight;
        }

        int drawY = y2;

        int drawX = x2;

        int color = g.getColor();

        if (color != cacheColor) {
            boolean found = false;

            if (!DisplayManager.getCurrent().isReady()) {
                // On a hit, the current color and image trade places with the slot, so the
                // requested image becomes current without a rebuild and the old one stays cached.
                for (int slot = 0; slot < cacheKeys.length; ++slot) {
                    if (cacheKeys[slot] == color) {
                        cacheKeys[slot] = cacheColor;
                        GameImage image = cacheImages[slot];
                        cacheColor = color;
                        cacheImages[slot] = cacheImage;
                        cacheImage = image;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // On a miss the slots shift one step toward the end, dropping the last, and
                    // the current entry moves into slot 0 before it is replaced below.
                    for (int slot = cacheKeys.length - 1; slot > 0; --slot) {
                        cacheKeys[slot] = cacheKeys[slot - 1];
                        cacheImages[slot] = cacheImages[slot - 1];
                    }
                    cacheKeys[0] = cacheColor;
                    cacheImages[0] = cacheImage;
                }
            }
            if (!found) {
                // The top byte of the painter color is dropped so it cannot disturb the mask's
                // alpha when OR-ed in.
                cacheColor = color & 0xFFFFFF;
                // Without a kept buffer, pixels are read back from the current tinted image; its
                // alpha bytes still hold the mask, which is all the recolor step uses.
                if (pixels == null) {
                    GameImage image = cacheImage;

                    int width = image.image.getWidth();
                    int height = image.image.getHeight();

                    int[] ret = new int[width * height];
                    image.readPixels(ret, 0, width, 0, 0, width, height);
                    pixels = ret;
                }

                for (int i = 0; i < pixels.length; ++i) {
                    // Each pixel keeps its alpha and takes the new RGB, e.g. 0x80000000 with color
                    // 0x00FF00 gives 0x8000FF00.
                    pixels[i] = cacheColor | pixels[i] & 0xFF000000;
                }

                cacheImage = GameImage.fromArgb(pixels, imageWidth, imageHeight, true);

                if (DisplayManager.getCurrent().isReady()) {
                    pixels = null;
                }
            }
        }

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

        // Only the vertical span is tested: a clip wholly above or below the text row draws
        // nothing, and horizontal clipping is left to the per-glyph clip.
        if (clipY > drawY + imageHeight || clipY + clipHeight < drawY) {
            return;
        }

        for (int j = 0; j < text.length(); ++j) {
            char ch = text.charAt(j);

            int index;

            if ((index = chars.indexOf(ch)) < 0) {
                continue;
            }

            // Narrowing the clip to one glyph cell lets the whole strip be drawn while only this
            // glyph shows; the saved clip is restored after each glyph so cells do not shrink one
            // another.
            g.clipRect(drawX, drawY, advances[index], imageHeight);

            // A glyph whose cell falls outside the clip is not drawn but still advances the pen.
            if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
                // The strip is placed so its column xOffsets[index] lands on drawX.
                g.drawImage(cacheImage, drawX - xOffsets[index], drawY, Painter.TOP | Painter.LEFT);
            }

            drawX += advances[index];
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public final String toString() {
        return getClass().getName();
    }

    /**
     * Compares the font's fields; the arrays use their own equals, which for Java arrays is
     * reference identity, and the current glyph image is compared by its underlying image.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        BitmapFont other = (BitmapFont) o;
        if (cacheImages != other.cacheImages && (cacheImages == null || !cacheImages.equals(other.cacheImages))) {
            return false;
        }
        if (chars != other.chars && (chars == null || !chars.equals(other.chars))) {
            return false;
        }
        if (cacheImage != other.cacheImage) {
            if (cacheImage == null) {
                return false;
            }
            if (!cacheImage.image.equals(other.cacheImage.image)) {
                return false;
            }
        }
        if (xOffsets != other.xOffsets && (xOffsets == null || !xOffsets.equals(other.xOffsets))) {
            return false;
        }
        if (advances != other.advances && (advances == null || !advances.equals(other.advances))) {
            return false;
        }
        if (imageWidth != other.imageWidth) {
            return false;
        }
        if (lineSpacing != other.lineSpacing) {
            return false;
        }
        if (imageHeight != other.imageHeight) {
            return false;
        }
        if (pixels != other.pixels && (pixels == null || !pixels.equals(other.pixels))) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same fields as equals with multiplier 53, using the arrays' identity hash codes.
     */
    public final int hashCode() {
        return ((((((((265 + (cacheImages != null ? cacheImages.hashCode() : 0)) * 53
                + (chars != null ? chars.hashCode() : 0)) * 53
                + (cacheImage != null ? cacheImage.hashCode() : 0)) * 53
                + (xOffsets != null ? xOffsets.hashCode() : 0)) * 53
                + (advances != null ? advances.hashCode() : 0)) * 53 + imageWidth) * 53 + lineSpacing) * 53
                + imageHeight) * 53
                + (pixels != null ? pixels.hashCode() : 0);
    }

}
