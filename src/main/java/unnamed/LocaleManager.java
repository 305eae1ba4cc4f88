/*
 * Static registry of the available locales and loader of the active locale's string table.
 * loadLocales reads locale ids and display names from an XML node, then picks the active index
 * from the saved LANG preference or the device locale, falling back to the first locale. translate
 * loads its table lazily from a resource named after the active code and looks keys up
 * upper-cased. setLocale clears the table, so the next translate reloads it.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class LocaleManager {

    /**
     * Locale ids and display names, kept index-aligned: entry i of names belongs to entry i of
     * codes.
     */
    private static Vector codes = new Vector();
    private static Vector names = new Vector();
    /**
     * Last index whose code equals the chosen code; copied to activeIndex at the end of
     * loadLocales, and it keeps its previous value if nothing matches.
     */
    private static int matchedIndex = 0;
    private static int activeIndex = 0;
    private static Hashtable strings = null;

    private LocaleManager() {
    }

    public static void loadLocales(XmlNode root) {
        XmlNode[] tags = root.getChildrenByName("locale");
        // Without locale tags, the previous lists are left untouched.
        if (tags == null) {
            return;
        }
        codes.removeAllElements();
        names.removeAllElements();
        int i = 0;
        while (i < tags.length) {
            String name;
            String id = tags[i].getAttribute("id");
            codes.addElement(id);
            // Names containing right-to-left characters are shaped before they are stored.
            if (ArabicText.hasRtlChars(name = tags[i].getAttribute("name"))) {
                name = ArabicText.shapeArabic(name);
            }
            names.addElement(name);
            ++i;
        }
        String loc = PrefsStore.getInstance().getStringOr("LANG", LocaleManager.systemLocale());
        // Acceptance tests only the first two characters, while the loop below compares the whole
        // string, so a match needs the chosen value to equal a code exactly.
        boolean bl = names == null ? false : codes.contains(loc.substring(0, 2));
        String code = bl ? loc : LocaleManager.codeAt(0);
        int n = 0;
        // Scans all codes and keeps the last equal one, then commits it as the active index when
        // the scan ends.
        do {
            if (n >= codes.size()) {
                activeIndex = matchedIndex;
                return;
            }
            String c = (String)codes.elementAt(n);
            if (c.equals(code)) {
                matchedIndex = n;
            }
            ++n;
        } while (true);
    }

    private static String codeAt(int index) {
        return (String)codes.elementAt(index);
    }

    /**
     * The same index does nothing; otherwise passes the new code and "LANG" to
     * PrefsStore.putString, switches the index and drops the table so the next translate loads the
     * new locale.
     */
    public static void setLocale(int newIndex) {
        if (activeIndex == newIndex) {
            return;
        }
        PrefsStore.getInstance().putString(LocaleManager.codeAt(newIndex), "LANG");
        activeIndex = newIndex;
        strings = null;
    }

    public static int getActiveIndex() {
        return activeIndex;
    }

    /**
     * Null gives null, and a missing key returns the key itself, so untranslated keys show as raw
     * text. Lookup ignores case because loading and lookup both upper-case keys.
     */
    public static String translate(String key) {
        if (key == null) {
            return null;
        }
        if (strings == null) {
            String str = "strings";
            if ("strings".indexOf(47) == 0) {
                str = str.substring(1);
            }
            // Before loadLocales has filled codes, the device language picks the file; with active
            // code en the path is /strings.en.
            strings = LocaleManager.loadStrings(codes.size() == 0 ? new StringBuffer().append("/").append(str).append(".").append(LocaleManager.systemLocale()).toString() : new StringBuffer().append("/").append(str).append(".").append((String)codes.elementAt(activeIndex)).toString());
        }
        String translated = (String)strings.get(key.toUpperCase());
        if (translated == null) {
            return key;
        }
        return translated;
    }

    /**
     * Each child element's name is a key and its text the value; the first occurrence of a key
     * wins, and children lacking a name or value are skipped. A missing or empty document gives an
     * empty table, so translate then returns every key unchanged.
     */
    private static Hashtable loadStrings(String path) {
        Hashtable map = new Hashtable(32);
        XmlParser parser = new XmlParser();
        XmlNode root = parser.parse(PakInputStream.open(path), true);
        if (root == null || root.hasNoChildren()) {
            return map;
        }
        int i = 0;
        while (i < root.getChildCount()) {
            XmlNode node = root.getChild(i);
            String key = node.getName();
            String value = node.getValue();
            if (!(key == null || map.containsKey(key.toUpperCase()) || value == null)) {
                if (ArabicText.hasRtlChars(value)) {
                    value = ArabicText.shapeArabic(value);
                }
                map.put(key.toUpperCase(), value);
            }
            ++i;
        }
        return map;
    }

    private static String systemLocale() {
        // Two-letter prefix of the microedition.locale system property.
        String lang = System.getProperty("microedition.locale").substring(0, 2);
        return lang;
    }

    /**
     * Right-to-left only for the code ar, compared case-insensitively.
     */
    public static boolean isRtl() {
        return LocaleManager.codeAt(activeIndex).toLowerCase().equals("ar");
    }

    /**
     * Copies the names into an array sized by codes, which is filled in step with names.
     */
    public static String[] getNames() {
        String[] list = new String[codes.size()];
        int i = 0;
        while (i < list.length) {
            list[i] = (String)names.elementAt(i);
            ++i;
        }
        return list;
    }
}
