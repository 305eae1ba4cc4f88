/*
 * Text helpers for splitting, UTF-8 decoding, literal replacement, trimming, font-width word
 * wrapping, Arabic contextual shaping and bidi reordering. wrapLines goes through wrapText, which
 * hands any word too wide for a line to wrapChunks. shapeArabic looks letters up in shapeTable and
 * picks a form from the two joining sets, and reverseBidi uses findNonArabic and findWordEnd to
 * keep non-Arabic runs readable after the whole string is reversed.
 */
package unnamed;

import java.util.Vector;

public final class ArabicText
{
	private ArabicText()
	{
	}
	/**
	 * Empty fields between adjacent separators, or before a leading one, become null elements, and
	 * a trailing separator adds nothing, so split(',', "a,,b,") gives "a", null, "b". Null or
	 * empty input throws IllegalArgumentException.
	 */
	public static String[] split(char separator, String input)
	{
		if ((input == null) || (input.length() == 0))
			throw new IllegalArgumentException(
							"string to explode might not empty");
		Vector result = new Vector(0, 1);
		int i = 0, j = 0;
		while (i < input.length())
		{
			if (input.charAt(i) != separator)
			{
				i++;
				continue;
			}
			else if (i > j)
			{
				result.addElement(input.substring(j, i));
				j = ++i;
			}
			else
			{
				result.addElement(null);
				j = ++i;
				continue;
			}
		}
		if (i > j)
			result.addElement(input.substring(j, i));
		String[] ret = new String[result.size()];
		result.copyInto(ret);
		return ret;
	}
	/**
	 * Letter, then its final, initial, medial and isolated forms.
	 */
	private static final char[][]	shapeTable	= {
					{0x0630,0xfeac,0xfeab,0xfeac,0xfeab},
					{0x062f,0xfeaa,0xfea9,0xfeaa,0xfea9},
					{0x062c,0xfe9e,0xfe9f,0xfea0,0xfe9d},
					{0x062d,0xfea2,0xfea3,0xfea4,0xfea1},
					{0x062e,0xfea6,0xfea7,0xfea8,0xfea5},
					{0x0647,0xfeea,0xfeeb,0xfeec,0xfee9},
					{0x0639,0xfeca,0xfecb,0xfecc,0xfec9},
					{0x063a,0xfece,0xfecf,0xfed0,0xfecd},
					{0x0641,0xfed2,0xfed3,0xfed4,0xfed1},
					{0x0642,0xfed6,0xfed7,0xfed8,0xfed5},
					{0x062b,0xfe9a,0xfe9b,0xfe9c,0xfe99},
					{0x0635,0xfeba,0xfebb,0xfebc,0xfeb9},
					{0x0636,0xfebe,0xfebf,0xfec0,0xfebd},
					{0x0637,0xfec2,0xfec3,0xfec4,0xfec1},
					{0x0643,0xfeda,0xfedb,0xfedc,0xfed9},
					{0x0645,0xfee2,0xfee3,0xfee4,0xfee1},
					{0x0646,0xfee6,0xfee7,0xfee8,0xfee5},
					{0x062a,0xfe96,0xfe97,0xfe98,0xfe95},
					{0x0627,0xfe8e,0xfe8d,0xfe8e,0xfe8d},
					{0x0644,0xfede,0xfedf,0xfee0,0xfedd},
					{0x0628,0xfe90,0xfe91,0xfe92,0xfe8f},
					{0x064a,0xfef2,0xfef3,0xfef4,0xfef1},
					{0x0633,0xfeb2,0xfeb3,0xfeb4,0xfeb1},
					{0x0634,0xfeb6,0xfeb7,0xfeb8,0xfeb5},
					{0x0638,0xfec6,0xfec7,0xfec8,0xfec5},
					{0x0632,0xfeb0,0xfeaf,0xfeb0,0xfeaf},
					{0x0648,0xfeee,0xfeed,0xfeee,0xfeed},
					{0x0629,0xfe94,0xfe93,0xfe93,0xfe93},
					{0x0649,0xfef0,0xfeef,0xfef0,0xfeef},
					{0x0631,0xfeae,0xfead,0xfeae,0xfead},
					{0x0624,0xfe86,0xfe85,0xfe86,0xfe85},
					{0x0621,0xfe80,0xfe80,0xfe80,0xfe80},
					{0x0626,0xfe8a,0xfe8b,0xfe8c,0xfe89},
					{0x0623,0xfe84,0xfe83,0xfe84,0xfe83},
					{0x0622,0xfe82,0xfe81,0xfe82,0xfe81},
					{0x0625,0xfe88,0xfe87,0xfe88,0xfe87},};
	/**
	 * Null or empty input, a negative offset or a non-positive length yield an empty string. The
	 * lead byte decides between one- and four-byte sequences, and the lead bytes listed first can
	 * never start a valid sequence, so each is dropped alone.
	 */
	public static String decodeUtf8(byte[] utf8Bytes, int offset, int length)
	{
		StringBuffer utf16 = new StringBuffer();
		if (utf8Bytes == null || utf8Bytes.length <= 0 || offset < 0
						|| length <= 0)
			return utf16.toString();
		for (int i = offset; i < (offset + length);)
			{
			int decodefirst = utf8Bytes[i] & 0xff;
			switch (decodefirst)
				{
			case 0xc0:
			case 0xc1:
			case 0xF5:
			case 0xF6:
			case 0xF7:
			case 0xF8:
			case 0xF9:
			case 0xFA:
			case 0xFB:
			case 0xFC:
			case 0xFD:
			case 0xFE:
			case 0xFF:
				i++;
				break;
			default:

				if (decodefirst >= 0 && decodefirst <= 0x7F)
				{
					char utf16CharVal = (char) (utf8Bytes[i] & 0xFF);
					utf16.append(utf16CharVal);
					i++;
				}
				else if (decodefirst >= 0xC2 && decodefirst <= 0xDF)
				{
					// Two-byte form: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
					char utf16CharVal = (char) ((char) ((utf8Bytes[i] & 0x1F) << 6)
									| (char) (utf8Bytes[i + 1] & 0x3F));
					i += 2;
					utf16.append(utf16CharVal);
				}
				else if (decodefirst >= 0xE0 && decodefirst <= 0xEF)
				{
					char utf16CharVal = ((char) ((char) ((utf8Bytes[i] & 0xF) << 12)
									| (char) ((utf8Bytes[i + 1] & 0x3F) << 6) | (char) (utf8Bytes[i + 2] & 0x3F)));
					i += 3;
					utf16.append(utf16CharVal);
				}
				else if (decodefirst >= 0xF0 && decodefirst <= 0xF4)
				{
					// Code points beyond 16 bits become a surrogate pair: 0xF0 0x9F 0x98 0x80
					// gives 0x1F600, minus 0x10000 is 0xF600, so 0xD83D then 0xDE00 are appended.
					int codePoint = (((utf8Bytes[i] & 0x07) << 18)
									| ((utf8Bytes[i + 1] & 0x3F) << 12) | ((utf8Bytes[i + 2] & 0x3F) << 6) | (utf8Bytes[i + 3] & 0x3F)) - 0x10000;
					i += 4;
					utf16.append((char) (0xD800 + (codePoint >> 10)));
					utf16.append((char) (0xDC00 + (codePoint & 0x3FF)));
				}
				else
				{
					// stray continuation byte
					i++;
				}
				break;
				}
			}
		return utf16.toString();
	}
	/**
	 * Replaces every non-overlapping occurrence of target, left to right: replaceAll("aa", "b",
	 * "aaaa") returns "bb".
	 */
	public static String replaceAll(String target, String replacement,
					String source)
	{
		StringBuffer ret = new StringBuffer();
		int pos = 0;
		while (source.indexOf(target, pos) != -1)
		{
			int last = source.indexOf(target, pos);
			ret.append(source.substring(pos, source.indexOf(target, pos)));
			ret.append(replacement);
			pos = last + target.length();
		}
		if (pos < source.length())
			ret.append(source.substring(pos));
		return ret.toString();
	}
	/**
	 * Trim a text from BOM and whitespaces
	 */
	public static String trimText(String text)
	{
		// Leading characters up to ' ' and the byte-order mark are dropped, trailing ones only up
		// to ' '. Text made only of characters up to ' ' comes back unchanged, because start and
		// end are both reset when they run off the string.
		if (text == null || text.equals(""))
			return text;
		int start = 0;
		int end = text.length() - 1;
		for (; start < text.length()
						&& ((text.charAt(start) <= ' ' || text.charAt(start) == 0xfeff)); start++)
		{
			continue;
		}
		if (start >= text.length())
			start = 0;
		for (; end >= 0 && (text.charAt(end) <= ' '); end--)
		{
			continue;
		}
		if (end < 0)
			end = text.length() - 1;
		if (end == text.length() - 1)
			return text.substring(start);
		return text.substring(start, end + 1);
	}
	/**
	 * Hard-splits at character boundaries: a piece grows one character at a time, and once it is
	 * wider than width, all but its last character is emitted and the next piece starts at that
	 * character. With a font where three characters fit, "abcdef" yields "abc" and "def".
	 */
	private static Vector wrapChunks(String value, int width, TextFont font)
	{
		Vector chunks = new Vector();
		int mark = 0, chunkLength = 0;
		char[] chars = value.toCharArray();
		while ((mark + chunkLength) < chars.length)
		{
			if (chunkLength > 0
							&& font.stringWidth(new String(chars, mark,
											chunkLength)) > width)
			{
				chunks.addElement(new String(chars, mark, chunkLength - 1));
				mark = mark + chunkLength - 1;
				chunkLength = 0;
			}
			chunkLength++;
			if ((mark + chunkLength) == chars.length)
			{
				chunks.addElement(new String(chars, mark, chunkLength));
			}
		}
		return chunks;
	}
	/**
	 * Greedy word wrap whose lines argument is replaced by the new Vector that is returned; null
	 * or empty value gives it empty. lastSpace marks the last space where the line from prevIndex
	 * still fits (strictly narrower than width), and the line is emitted there once the next word
	 * overflows. A word that does not fit alone goes to wrapChunks. With 10-pixel characters and
	 * width 55, "ab cd ef" becomes "ab cd" and "ef".
	 */
	public static Vector wrapText(Vector lines, String value, int width,
					TextFont font)
	{
		if (width <= 0)
			throw new IllegalArgumentException(
							"StringUtil: width should more than zero");
		if (font == null)
			throw new IllegalArgumentException(
							"StringUtil: font should not be null");
		lines = new Vector();
		if (value == null || value.length() == 0)
			return lines;
		boolean isDone = true;
		int prevIndex = 0;
		int lastSpace = -1;
		String text = null;
		int prevWidth = 0;
		int ws = 0;
		int lf = 0;
		int cr = 0;

		while (isDone)
		{
			ws = value.indexOf(' ', lastSpace == -1 ? prevIndex : lastSpace + 1);
			lf = value.indexOf('\n', lastSpace == -1 ? prevIndex
							: lastSpace + 1);
			cr = value.indexOf('\r', lastSpace == -1 ? prevIndex
							: lastSpace + 1);
			// When the first carriage return sits directly before the first line feed, the break
			// is moved onto the carriage return so neither character lands in the line.
			if (cr != -1)
			{
				if (lf == cr + 1)
					lf = cr;
			}
			if (ws == -1 && lf == -1)
			{
				if (prevIndex < value.length())
				{
					text = value.substring(prevIndex);
					prevWidth = font.stringWidth(text);
					if (prevWidth < width)
					{
						lines.addElement(text);
						isDone = false;
					}
					else if (lastSpace == -1)
					{
						Vector chunks = wrapChunks(text, width, font);
						for (int i = 0; i < chunks.size(); i++)
						{
							lines.addElement(chunks.elementAt(i));
						}
						isDone = false;
					}
					else
					{
						lines.addElement(value.substring(prevIndex, lastSpace));
						prevIndex = lastSpace + 1;
						lastSpace = -1;
					}
				}
				else
					isDone = false;
			}
			else if (((ws != -1) && (lf != -1) && (ws < lf))
							|| ((ws != -1) && (lf == -1)))
			{
				text = value.substring(prevIndex, ws);
				prevWidth = font.stringWidth(text);
				if (prevWidth < width)
				{
					lastSpace = ws;
				}
				else if (lastSpace == -1)
				{
					Vector chunks = wrapChunks(text, width, font);
					for (int i = 0; i < chunks.size(); i++)
					{
						lines.addElement(chunks.elementAt(i));
					}
					prevIndex = ws + 1;
				}
				else
				{
					// here we split
					lines.addElement(value.substring(prevIndex, lastSpace));
					prevIndex = lastSpace + 1;
					lastSpace = -1;
				}
			}
			else
			{
				// A line feed comes first: it ends the line unless the text before it is too wide,
				// in which case the line breaks at the pending space and this line feed is found
				// again on the next pass.
				text = value.substring(prevIndex, lf);
				prevWidth = font.stringWidth(text);
				if (prevWidth < width)
				{
					lines.addElement(text);
					// Steps over both characters of a CR LF pair.
					prevIndex = lf + 1 + (cr == lf ? 1 : 0);
					lastSpace = -1;
				}
				else if (lastSpace == -1)
				{
					Vector chunks = wrapChunks(text, width, font);
					for (int i = 0; i < chunks.size(); i++)
					{
						lines.addElement(chunks.elementAt(i));
					}
					prevIndex = lf + 1 + (cr == lf ? 1 : 0);
				}
				else
				{
					lines.addElement(value.substring(prevIndex, lastSpace));
					prevIndex = lastSpace + 1;
					lastSpace = -1;
				}
			}
		}
		lines.trimToSize();
		return lines;
	}
	public static String[] wrapLines(String text, int width, TextFont font)
	{
		Vector wraps = wrapText(null, text, width, font);
		String[] lines = new String[wraps.size()];
		wraps.copyInto(lines);
		return lines;
	}
	/**
	 * A letter found in shapeTable joins backwards when the previous character is in the
	 * isJoiningLetter set, and forwards when the next is in either set. Both gives column 3,
	 * backwards only 1, forwards only 2, neither 4, so a table letter ending the string after a
	 * joining-set letter takes column 1.
	 */
	public static String shapeArabic(String src)
	{
		int srcLength = src.length();
		StringBuffer result = new StringBuffer(srcLength);
		for (int i = 0; i < srcLength; i++)
		{
			char ch = src.charAt(i);
			// Characters outside the code range of the table's first column are copied as they
			// are.
			if (ch < 0x0621 || ch > 0x064a)
			{
				result.append(src.charAt(i));
				continue;
			}
			int row;
			for (row = 0; row < shapeTable.length && shapeTable[row][0] != src.charAt(i); row++)
			{
				continue;
			}
			if (row == shapeTable.length)
			{
				// letters without presentation forms are kept unchanged
				result.append(src.charAt(i));
				continue;
			}
			boolean joinsNext = i != srcLength - 1
							&& (isJoiningLetter(src.charAt(i + 1)) || isNonJoiningLetter(src.charAt(i + 1)));
			boolean joinsPrev;
			if (i == 0)
				joinsPrev = false;
			else
				joinsPrev = isJoiningLetter(src.charAt(i - 1));
			char shaped;
			if (joinsPrev && joinsNext)
				shaped = shapeTable[row][3];
			else if (joinsPrev && !joinsNext)
				shaped = shapeTable[row][1];
			else if (!joinsPrev && joinsNext)
				shaped = shapeTable[row][2];
			else
				shaped = shapeTable[row][4];
			result.append(shaped);
		}
		return result.toString();
	}
	/**
	 * The loop bound must match the array length, 23 here, as must 12 in isNonJoiningLetter, if a
	 * set is edited.
	 */
	private static boolean isJoiningLetter(char letter)
	{
		char letters[] = { 0x062c, 0x062d, 0x062e, 0x0647, 0x0639, 0x063a,
						0x0641, 0x0642, 0x062b, 0x0635, 0x0636, 0x0637, 0x0643,
						0x0645, 0x0646, 0x062a, 0x0644, 0x0628, 0x064a, 0x0633,
						0x0634, 0x0638, 0x0626 };
		for (int i = 0; i < 23; i++)
			if (letter == letters[i])
				return true;
		return false;
	}
	private static boolean isNonJoiningLetter(char letter)
	{
		char letters[] = { 0x0627, 0x0623, 0x0625, 0x0622, 0x062f, 0x0630,
						0x0631, 0x0632, 0x0648, 0x0624, 0x0629, 0x0649 };
		for (int i = 0; i < 12; i++)
			if (letter == letters[i])
				return true;
		return false;
	}
	/**
	 * True when any character lies strictly between 0x0590 and 0x07BF; null gives false.
	 */
	public static boolean hasRtlChars(String string)
	{
		if (string == null)
			return false;
		int len = string.length();
		for (int idx = 0; idx < len; ++idx)
		{
			char ch = string.charAt(idx);
			if (ch > 0x0590 && ch < 0x07BF)
				return true;
		}
		return false;
	}
	public static boolean hasPresentationForms(String string)
	{
		if (string == null)
			return false;
		int len = string.length();
		for (int idx = 0; idx < len; ++idx)
		{
			char ch = string.charAt(idx);
			if (ch > 0xfE7E && ch < 0xFEFF)
				return true;
		}
		return false;
	}
	/**
	 * Every value in shapeTable lies in these ranges, so text still counts as Arabic here after
	 * shapeArabic.
	 */
	private static boolean isArabicChar(char ch)
	{
		if ((ch >= 0x0600 && ch <= 0x06ff) || (ch >= 0xfb50 && ch <= 0xfbff)
						|| (ch >= 0xfe79 && ch <= 0xfefc))
			return true;
		return false;
	}
	/**
	 * Spaces are skipped like Arabic characters; -1 means none remain from start on.
	 */
	private static int findNonArabic(char[] word, int start)
	{
		int nonArabic = -1;
		for (int i = start; i < word.length; i++)
		{
			if (!isArabicChar(word[i]) && word[i] != ' ')
			{
				nonArabic = i;
				break;
			}
		}
		return nonArabic;
	}
	/**
	 * Returns the exclusive end of the run beginning at start. An Arabic character ends it, as
	 * does whitespace at start or the next position. Later whitespace ends it only if the next
	 * non-Arabic, non-space index is below the next Arabic index, a missing one counting as -1;
	 * otherwise the whitespace stays in the run. With no end found, the run reaches the array's
	 * end.
	 */
	private static int findWordEnd(char[] word, int start)
	{
		int end = -1;
		for (int i = start; i < word.length; i++)
		{
			if (word[i] <= ' ')
			{
				if (i - start > 1)
				{
					int nonArabic = findNonArabic(word, i);
					int foundArabic = -1;
					for (int j = i; j < word.length; j++)
					{
						if (isArabicChar(word[j]))
						{
							foundArabic = j;
							break;
						}
					}
					if (nonArabic < foundArabic)
					{
						int notArabic = -1;
						// This scan stops at i itself, since a character up to ' ' is outside
						// isArabicChar's ranges, so end becomes i.
						for (int k = i; k > 0; k--)
						{
							if (!isArabicChar(word[k]))
							{
								notArabic = k;
								break;
							}
						}
						end = notArabic;
						break;
					}
					continue;
				}
				end = i;
				break;
			}
			if (isArabicChar(word[i]))
			{
				end = i;
				break;
			}
		}
		if (end == -1)
			end = word.length;
		return end;
	}
	/**
	 * Reverses each non-Arabic run in place, then the whole string, so those runs keep their own
	 * order while Arabic text and spaces are reversed. With A1 and A2 Arabic characters, "A1A2 xy"
	 * becomes "A1A2 yx" and then "xy A2A1".
	 */
	public static String reverseBidi(String src)
	{
		char[] chars = src.toCharArray();
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < chars.length; i++)
		{
			int oldIndex = findNonArabic(chars, i);
			if (oldIndex != -1)
			{
				int end = findWordEnd(chars, oldIndex);
				temp.delete(0, temp.length());
				temp.append(chars, oldIndex, end - oldIndex).reverse();
				char[] replacer = temp.toString().toCharArray();
				for (int j = 0; j < replacer.length; j++)
				{
					chars[oldIndex + j] = replacer[j];
				}
				i = end;
			}
		}
		return new StringBuffer(new String(chars, 0, chars.length)).reverse()
						.toString();
	}
}
