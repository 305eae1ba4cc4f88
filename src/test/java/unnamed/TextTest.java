/*
 * Tests of the game's text handling with the game started: XmlParser on small inputs,
 * LocaleManager loading and lookup, and ArabicText line wrapping. parse encodes a string as UTF-8
 * and hands it to the parser in a DataInputStream. The tests then walk the resulting XmlNode tree
 * by id, name and index.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TextTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRunner.start();
    }

    private static XmlNode parse(String xml) throws Exception {
        // UTF-8 makes the Arabic name reach the parser as multi-byte input; every call here passes
        // true as the second argument.
        return new XmlParser().parse(new DataInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))), true);
    }

    @Test
    public void parsesAttributesSelfClosingTagsCommentsAndFlatStrings() throws Exception {
        // The leading comment must be skipped, and the Arabic tag has a space before its
        // self-closing slash.
        XmlNode root = parse("<!-- languages --><locales id=\"locales\">\n<locale id=\"en\" name=\"English\"/>\n"
                + "<locale id=\"ar\" name=\"العربية\" />\n</locales>");
        XmlNode locales = root.findChildById("locales");
        XmlNode[] tags = locales.getChildrenByName("locale");
        assertEquals(2, tags.length);
        assertEquals("en", tags[0].getAttribute("id"));
        assertEquals("English", tags[0].getAttribute("name"));
        assertEquals("العربية", tags[1].getAttribute("name"));
        // An unknown id gives null, not an exception.
        assertNull(root.findChildById("none"));

        // Top-level elements with no common root become children of the returned node; the element
        // inside the comment must not count, which leaves two children.
        XmlNode strings = parse("<GREETING> Hello, train! </GREETING>\n<!-- <NOT>a key</NOT> -->\n<BYE>Good bye</BYE>");
        assertEquals(2, strings.getChildCount());
        // Names come back lower-cased, GREETING becoming greeting, and values lose their
        // surrounding spaces.
        assertEquals("greeting", strings.getChild(0).getName());
        assertEquals("Hello, train!", strings.getChild(0).getValue());
        assertEquals("Good bye", strings.getChild(1).getValue());

        LocaleManager.loadLocales(locales);
        // Names are expected in shaped form, so the Arabic one is compared after shapeArabic.
        assertArrayEquals(new String[] {"English", ArabicText.shapeArabic("العربية")}, LocaleManager.getNames());
        // The lower-case key menu_level finds Level, and an unknown key comes back unchanged.
        assertEquals("Level", LocaleManager.translate("menu_level"));
        assertEquals("NO_SUCH_KEY", LocaleManager.translate("NO_SUCH_KEY"));
    }

    @Test
    public void readsPastWhatTheStreamReportsAvailableWithGreaterThanInTextAndEqualsInValues() throws Exception {
        byte[] xml = "<RULE>3 > 2</RULE>\n<service url=\"http://localhost:8765/score?a=22\" gid=\"kt\"/>".getBytes("UTF-8");
        // available() always reports 1, so a parser that read only what is reported would stop
        // early; the whole stream must still be parsed.
        XmlNode root = new XmlParser().parse(new DataInputStream(new ByteArrayInputStream(xml) {
            public synchronized int available() {
                return 1;
            }
        }), true);
        assertEquals(2, root.getChildCount());
        // A bare > in text must not end the element, and an = inside the quoted url must not split
        // the attribute.
        assertEquals("3 > 2", root.getChild(0).getValue());
        assertEquals("http://localhost:8765/score?a=22", root.getChild(1).getAttribute("url"));
        assertEquals("kt", root.getChild(1).getAttribute("gid"));
    }

    @Test
    public void wrapsWithinTheWidthAndAtLineBreaks() {
        TextFont font = ScreenConfig.fontPrimary;
        // The width of capital of is the limit, and each line must be strictly narrower than that
        // phrase.
        int width = font.stringWidth("capital of");
        // The newline must force a break before Rome whatever the width.
        Vector lines = ArabicText.wrapText(null, "The capital of France is Paris\nRome", width, font);
        assertEquals("Rome", lines.lastElement());
        // More than three lines shows the text was broken to fit the width, not just at the
        // newline.
        assertTrue(lines.size() > 3);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(lines.elementAt(i) + " fits", font.stringWidth((String) lines.elementAt(i)) < width);
            // Lines are rejoined with spaces, except after the next-to-last line where the newline
            // before Rome was, so the words must come back unchanged and in order.
            joined.append(lines.elementAt(i)).append(i == lines.size() - 2 ? "\n" : " ");
        }
        assertEquals("The capital of France is Paris\nRome", joined.toString().trim());
    }
}
