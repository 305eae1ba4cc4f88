/*
 * Unit tests of asset loading, run after the game starts once so resources and singletons exist.
 * They check that .geo grids and 12-byte .ebin records give the expected sizes and offsets. They
 * check that a PNG decodes from a range inside a larger array and that pixels read back at an
 * offset. They also check that the font table gives a bitmap font whose widths add up.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AssetsTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.start();
    }

    @Test
    public void spritesReadEqualFramesFromGeoAndPlacedFramesFromEbin() {
        SpriteSheet lights = SpriteSheet.load("/lights"); // lights.geo: "6 1"
        // Index 5 is the last of six grid frames, and grid frames have zero offset.
        assertEquals(30, lights.getFrameWidth(5));
        assertEquals(30, lights.getFrameHeight(5));
        assertEquals(0, lights.getFrameOffsetX(5));
        // The newline after the row count must be trimmed, or the count would not parse.
        assertEquals(30, SpriteSheet.load("/framed").getFrameWidth(5)); // framed.geo: "6 1" and a newline

        SpriteSheet train = SpriteSheet.load("/train"); // 12 bytes a frame: rect, then offset
        assertEquals(80, train.getFrameWidth(1));
        assertEquals(40, train.getFrameHeight(1));
        assertEquals(5, train.getFrameOffsetX(4));
        // Offsets are signed 16-bit values, so a negative y survives loading.
        assertEquals(-34, train.getFrameOffsetY(4));
    }

    @Test
    public void imagesAreDecodedAndReadFromTheGivenOffsets() {
        byte[] png = AssetLoader.readBytes("/logo.png");
        byte[] padded = new byte[png.length + 3];
        System.arraycopy(png, 0, padded, 3, png.length);
        // The PNG sits three bytes into the array, so the width comes out only if offset and
        // length are both used.
        assertEquals(160, GameImage.fromBytes(padded, 3, png.length).image.getWidth());

        GameImage image = GameImage.createBlank(2, 1);
        image.getGraphics().setColor(0xFF0000);
        image.getGraphics().fillRect(1, 0, 1, 1);
        int[] argb = new int[2];
        image.readPixels(argb, 1, 1, 1, 0, 1, 1);
        assertEquals(0xFFFF0000, argb[1]);
    }

    @Test
    public void fontTableGivesBitmapFontsWithGlyphWidths() throws Exception {
        DataTableLoader.load("/fonts.res");
        TextFont font = TextFont.getCached("f2");
        assertTrue(font.isBitmap());
        assertEquals(14, font.getHeight());
        assertTrue(font.stringWidth("W") > font.stringWidth("i"));
        assertEquals(font.stringWidth("Wi"), font.stringWidth("W") + font.stringWidth("i"));
        assertTrue(font.stringWidth(ArabicText.shapeArabic("سهل")) > 0);
        // A character the table lacks measures zero.
        assertEquals(0, font.stringWidth("\u4e2d"));
    }
}
