/*
 * Font wrapper that measures text with either a bitmap glyph font or a platform lcdui Font, plus a
 * name-keyed cache of registered bitmap fonts. register builds a bitmap-backed instance and stores
 * it by name, getCached looks one up, and getDefault lazily makes a shared system-font instance.
 * Height and baseline are fixed at construction, falling back to 12 and 10 when the platform gives
 * no font.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

public final class TextFont {

    private static TextFont defaultFont;
    protected Font font;
    /**
     * Non-null only for bitmap fonts; isBitmap and stringWidth test it to pick the measuring path.
     */
    BitmapFont bitmapFont;
    /**
     * For bitmap fonts, style packs mono as bit 0 and small as bit 1, size holds the kerning value
     * and face is -1.
     */
    private final int style;
    private final int size;
    private final int face;
    private final int height;
    private final int baseline;
    /**
     * Shared name-to-font map filled by register.
     */
    private static Hashtable cache;

    public static TextFont create(int face, int style, int size) {
        return new TextFont(0, 0, 0);
    }

    /**
     * An unknown name returns null, since Hashtable.get does; the default font comes back only if
     * the lookup throws, as it does for a null key.
     */
    public static TextFont getCached(String key) {
        try {
            return (TextFont)cache.get(key);
        } catch (Exception e) {
            return TextFont.getDefault();
        }
    }

    /**
     * Creates the shared system font on first use; if construction throws, null is returned and
     * the next call tries again.
     */
    public static TextFont getDefault() {
        if (TextFont.defaultFont == null) {
            try {
                defaultFont = new TextFont(0, 0, 0);
            } catch (Exception e) {
            }
        }
        return defaultFont;
    }

    /**
     * Registering a name that already exists replaces the cached font.
     */
    public static TextFont register(String name, GameImage bitmap, int[] icons, int[] glyphWidths, String chars, int lineHeight, boolean mono, boolean small, int kerning) {
        TextFont f = new TextFont(bitmap, icons, glyphWidths, chars, lineHeight, mono, small, kerning);
        cache.put(name, f);
        return f;
    }

    /**
     * Style bits: mono gives 1, small gives 2, both give 3.
     */
    private TextFont(GameImage bitmap, int[] icons, int[] glyphWidths, String chars, int lineHeight, boolean mono, boolean small, int kerning) {
        int styleMask = 0;
        if (mono) {
            styleMask = 1;
        }
        if (small) {
            styleMask |= 2;
        }
        this.style = styleMask;
        this.size = kerning;
        this.face = -1;
        this.bitmapFont = new BitmapFont(bitmap, icons, glyphWidths, chars, lineHeight);
        this.font = null;
        if (this.bitmapFont == null) {
            this.height = 12;
            this.baseline = 10;
            return;
        }
        this.height = this.bitmapFont.getHeight();
        this.baseline = this.bitmapFont.lineSpacing;
    }

    private TextFont(int face, int style, int size) {
        this.style = style;
        this.face = face;
        this.size = size;
        // Font.getFont with the given face, style and size; the 12 and 10 fallback applies if it
        // yields null.
        this.font = Font.getFont(face, style, size);
        if (this.font == null) {
            this.height = 12;
            this.baseline = 10;
        } else {
            this.height = this.font.getHeight();
            this.baseline = this.font.getBaselinePosition();
        }
        this.bitmapFont = null;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Returns -1 for null and 0 for an empty string without touching either font; otherwise
     * measures with whichever font backs this instance.
     */
    public final int stringWidth(String text) {
        if (text == null) {
            return -1;
        }
        if (text.length() == 0) {
            return 0;
        }
        if (this.isBitmap()) {
            return this.bitmapFont.measureWidth(text);
        }
        return this.font.stringWidth(text);
    }

    protected final boolean isBitmap() {
        if (this.bitmapFont != null) {
            return true;
        }
        return false;
    }

    public final String toString() {
        return new StringBuffer().append(this.getClass().getName()).append("[").append("isBitmap=").append(this.isBitmap()).append("]").toString();
    }

    /**
     * Mixes in every field that equals compares, multiplying by 97 at each step, so equal fonts
     * hash alike.
     */
    public final int hashCode() {
        int hash = 7;
        hash = 97 * hash + (this.font != null ? this.font.hashCode() : 0);
        hash = 97 * hash + (this.bitmapFont != null ? this.bitmapFont.hashCode() : 0);
        hash = 97 * hash + this.style;
        hash = 97 * hash + this.size;
        hash = 97 * hash + this.face;
        hash = 97 * hash + this.height;
        return 97 * hash + this.baseline;
    }

    /**
     * Equal when both wrap equal or identical font objects and all numeric fields match; the
     * getClass comparison rejects any other type.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        TextFont other = (TextFont)obj;
        if (this.font != other.font && (this.font == null || !this.font.equals(other.font))) {
            return false;
        }
        if (this.bitmapFont != other.bitmapFont && (this.bitmapFont == null || !this.bitmapFont.equals(other.bitmapFont))) {
            return false;
        }
        if (this.style != other.style) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        if (this.face != other.face) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.baseline != other.baseline) {
            return false;
        }
        return true;
    }

    static {
        // The cache exists before any register call; defaultFont is created on demand.
        defaultFont = null;
        cache = new Hashtable();
    }
}
