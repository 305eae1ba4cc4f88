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

    private final String chars;

    /**
     * Color of the glyph image currently in use.
     */
    private int cacheColor;

    /**
     * Glyph image tinted with {@link #cacheColor}.
     */
    private GameImage cacheImage;

    private final int[] xOffsets;

    private final int[] advances;

    private final int imageWidth;

    protected int lineSpacing;

    private final int imageHeight;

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
            pixels[i] = (pixels[i] & 0xFF0000) << 8;
        }

        cacheImage = GameImage.fromArgb(pixels, imageWidth, imageHeight, true);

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
            width += (index = chars.indexOf(ch)) < 0 ? 0 : advances[index];
        }

        return width;
    }

    protected final int getHeight() {
        return imageHeight;
    }

    protected final void drawString(Painter g, String text, int x, int y, int anchor) {
        int x2 = x, y2 = y;

        if (text == null || text.length() == 0) {
            return;
        }

        if (ArabicText.hasPresentationForms(text)) {
            text = ArabicText.reverseBidi(text);
        }

        int textWidth = measureWidth(text);

        if ((anchor & 1) == 1) {
            x2 = x - textWidth / 2;
        } else if ((anchor & 8) == 8) {
            x2 = x - textWidth;
        }

        if ((anchor & 64) == 64) {
            y2 = y - this.lineSpacing;
        } else if ((anchor & 32) == 32) {
            y2 = y - imageHeight;
        }

        BitmapFont _this = this;

        int drawY = y2;

        int drawX = x2;

        int length = text.length();

        int offset = 0;

        String s = text;

        Painter g2 = g;

        Painter g3 = g2;

        BitmapFont _this2 = this;

        int color = g3.getColor();

        if (color != _this2.cacheColor) {
            int col = color;
            boolean found = false;

            if (!DisplayManager.getCurrent().isReady()) {
                BitmapFont bitmapFont = _this2;
                for (int slot = 0; slot < bitmapFont.cacheKeys.length; ++slot) {
                    if (bitmapFont.cacheKeys[slot] == col) {
                        bitmapFont.cacheKeys[slot] = bitmapFont.cacheColor;
                        GameImage image = bitmapFont.cacheImages[slot];
                        bitmapFont.cacheColor = col;
                        bitmapFont.cacheImages[slot] = bitmapFont.cacheImage;
                        bitmapFont.cacheImage = image;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    for (int slot = bitmapFont.cacheKeys.length - 1; slot > 0; --slot) {
                        bitmapFont.cacheKeys[slot] = bitmapFont.cacheKeys[slot - 1];
                        bitmapFont.cacheImages[slot] = bitmapFont.cacheImages[slot - 1];
                    }
                    bitmapFont.cacheKeys[0] = bitmapFont.cacheColor;
                    bitmapFont.cacheImages[0] = bitmapFont.cacheImage;
                }
            }
            if (!found) {
                BitmapFont bitmapFont = _this2;
                bitmapFont.cacheColor = color & 0xFFFFFF;
                if (bitmapFont.pixels == null) {
                    GameImage image = bitmapFont.cacheImage;

                    int width = image.image.getWidth();
                    int height = image.image.getHeight();

                    int[] ret = new int[width * height];
                    image.readPixels(ret, 0, width, 0, 0, width, height);
                    bitmapFont.pixels = ret;
                }

                for (int i = 0; i < bitmapFont.pixels.length; ++i) {
                    bitmapFont.pixels[i] = bitmapFont.cacheColor | bitmapFont.pixels[i] & 0xFF000000;
                }

                int[] data = bitmapFont.pixels;

                int width = bitmapFont.imageWidth;
                int height = bitmapFont.imageHeight;

                bitmapFont.cacheImage = GameImage.fromArgb(data, width, height, true);

                if (DisplayManager.getCurrent().isReady()) {
                    bitmapFont.pixels = null;
                }
            }
        }

        int clipX = g3.getClipX();
        int clipY = g3.getClipY();
        int clipWidth = g3.getClipWidth();
        int clipHeight = g3.getClipHeight();

        if (clipY > drawY + _this.imageHeight || clipY + clipHeight < drawY) {
            return;
        }

        for (int j = 0; j < length; ++j) {
            char ch = s.charAt(j + offset);

            int index;

            if ((index = _this.chars.indexOf(ch)) < 0) {
                continue;
            }

            g2.clipRect(drawX, drawY, _this.advances[index], _this.imageHeight);

            if (g2.getClipWidth() > 0 && g2.getClipHeight() > 0) {
                g2.drawImage(_this.cacheImage, drawX - _this.xOffsets[index], drawY, 20);
            }

            drawX += _this.advances[index];
            g2.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public final String toString() {
        return getClass().getName();
    }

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
