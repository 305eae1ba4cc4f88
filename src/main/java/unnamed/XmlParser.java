/*
 * Builds an XmlNode tree from a byte stream with a small state machine. Each byte is appended to
 * buffer, and the buffer tail is matched against the markup delimiters. Comments and processing
 * instructions are skipped; a start tag creates a child of currentElement and descends into it; an
 * end tag stores the text before it as the element's value and climbs to the parent. buffer is
 * cleared after each completed construct, so offsets always count from the end of the previous
 * one. parse returns currentElement, which for balanced input is the root made with a null name.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class XmlParser {
	private static final byte[] COMMENT_OPEN = "<!--"
			.getBytes();
	private static final byte[] COMMENT_CLOSE = "-->"
			.getBytes();
	private static final byte[] PI_OPEN = "<?".getBytes();
	private static final byte[] PI_CLOSE = "?>".getBytes();
	private static final byte[] EMPTY_CLOSE = "/>"
			.getBytes();
	private static final byte[] END_TAG_OPEN = "</"
			.getBytes();
	private static final byte[] TAG_OPEN = "<".getBytes();
	private static final byte[] TAG_CLOSE = ">".getBytes();
	/**
	 * Indexed by the state codes 0 to 7 in parseStream; their lengths tell when a longer opener
	 * has just completed.
	 */
	private static final String[] DELIMITERS = {
		"<!--",
		"-->",
		"<?",
		"?>",
		"/>",
		"</",
		"<",
		">" };

	/**
	 * currentElement is the open element that new tags attach to; depth counts open levels, with
	 * the root as 1.
	 */
	private XmlNode currentElement;
	private int depth = 0;
	private byte[] buffer;
	private int bufferLength = 0;

	private boolean openTag(String tag, boolean selfClosing) {
		String[] attrs = null;
		String trimmedText;
		if( (trimmedText = ArabicText.trimText(tag)) == "" ) {
			return false;
		}
		else {
			int spaceIndex;
			int end;
			// Text from the first space on holds the attributes; each piece runs from the token
			// before an '=' to the token before the next '=', and the last piece stops one
			// character short of the end, so ` a="1" b="2"` yields a="1" and b="2, and quote
			// removal gives a=1 and b=2.
			if( (spaceIndex = trimmedText.indexOf(" ")) != -1 ) {
				String attrText = trimmedText.substring(spaceIndex);
				Vector vector = new Vector(0, 1);
				int i = 0;
				int eqIndex;
				while (true) {
					if( (i != -1 || i < attrText.length())
							&& (eqIndex = XmlParser.findEquals(attrText, i)) != -1 ) {
						int start = XmlParser.findTokenStart(attrText,
								eqIndex);
						int nextEq;
						if( (nextEq = XmlParser.findEquals(attrText, eqIndex
								+ 1)) == -1
								|| (end = XmlParser.findTokenStart(attrText,
										nextEq)) == -1 ) {
							end = attrText.length() - 1;
						}
						vector.addElement(ArabicText
								.trimText(attrText.substring(start, end)));
						i = end;
					}
					else {
						String[] attrArray;
						if( vector.size() > 0 ) {
							String[] attrCopy = new String[vector.size()];
							vector.copyInto(attrCopy);
							attrArray = attrCopy;
						}
						else {
							attrArray = null;
						}
						attrs = attrArray;
						trimmedText = trimmedText.substring(0, spaceIndex);
						break;
					}
				}
			}
			XmlNode node = new XmlNode(trimmedText,
					currentElement);
			if( attrs != null ) {
				for (int i = 0; i < attrs.length; i++) {
					// Splits at the first '=': the key is the part before it, and all quotes are
					// removed from the value.
					int eqIndex = attrs[i].indexOf('=');
					String key = ArabicText.replaceAll("\"", "",
							attrs[i].substring(eqIndex + 1));
					node.setAttribute(attrs[i].substring(0, eqIndex), key);
				}
			}
			// A self-closing tag is created with currentElement as its parent but does not become
			// current, so no end tag is awaited.
			if( !selfClosing ) {
				depth++;
				currentElement = node;
			}
			return true;
		}
	}

	/**
	 * Resets all state so one parser can be reused, starting from a root with a null name and
	 * parent at depth 1.
	 */
	public XmlNode parse(DataInputStream stream, boolean param2) {
		XmlNode node;
		currentElement = new XmlNode(null, null);
		depth = 1;
		bufferLength = 0;
		node = parseStream(stream);
		return node;
	}

	private XmlNode parseStream(DataInputStream stream) {
		if( stream == null ) {
			return null;
		} else {
			try {
				int bytesRead;
				// Capacity starts at stream.available() and grows to 2n + 64 when full, so an
				// estimate of 0 grows to 64 on the first byte.
				buffer = new byte[stream.available()];
				int startIndex1 = -1;
				int state = -1;
				while( (bytesRead = stream.read()) != -1 ) {
					if( bufferLength == buffer.length ) {
						byte[] grown = new byte[bufferLength * 2 + 64];
						System.arraycopy(buffer, 0, grown, 0, bufferLength);
						buffer = grown;
					}
					buffer[bufferLength++] = (byte) bytesRead;
					int currentState;
					int deltaIndex;
					// Longer delimiters are tested first, so <!-- is not taken as <, </ not as <,
					// --> and /> not as >.
					if( matchesTail(XmlParser.COMMENT_OPEN) ) {
						currentState = 0;
					}
					else
					if( matchesTail(XmlParser.COMMENT_CLOSE) ) {
						currentState = 1;
					}
					else
					if( matchesTail(XmlParser.PI_OPEN) ) {
						currentState = 2;
					}
					else
					if( matchesTail(XmlParser.PI_CLOSE) ) {
						currentState = 3;
					}
					else
					if( matchesTail(XmlParser.EMPTY_CLOSE)) {
						currentState = 4;
					}
					else
					if( matchesTail(XmlParser.END_TAG_OPEN) ) {
						currentState = 5;
					}
					else
					if( matchesTail(XmlParser.TAG_OPEN) ) {
						currentState = 6;
					}
					else
					if( matchesTail(XmlParser.TAG_CLOSE) ) {
						currentState = 7;
					}
					else currentState = -1;
					// Upgrades a just-opened tag: after '<' sets state 6 with startIndex1 past it,
					// a following '/' gives the tail </ with bufferLength - startIndex1 == 1, so
					// the state becomes 5 and the name starts after '</'; <? and <!-- upgrade the
					// same way.
					if( state != -1 && currentState != -1 && currentState != state && bufferLength - startIndex1 == DELIMITERS[currentState].length() - 1 ) {
						startIndex1 = bufferLength;
						state = currentState;
						currentState = -1;
					};
					// deltaIndex is always -1 here, and assigning it to state returns the parser
					// to text mode.
					deltaIndex = -1;
					switch( state ) {
						case -1:
							// Only '<' opens markup; a '>' in text stays part of the text.
							if( currentState == 6 ) {
								startIndex1 = bufferLength;
								state = currentState;
							}
							break;
						case 0:
							if( currentState == 1 ) {
								// Clearing the buffer drops the comment along with any text
								// gathered before it.
								state = deltaIndex;
								bufferLength = 0;
							}
							break;
						case 2:
							if( currentState == 3 ) {
								state = deltaIndex;
								bufferLength = 0;
							}
							break;
						case 5:
							if( currentState == 7 ) {
								// The buffer holds text</name>; for hi</b> startIndex1 is 4 and
								// bufferLength 6, so the name spans 4 to 5 ("b") and the value
								// spans 0 to 2 ("hi").
								String name = ArabicText.decodeUtf8(buffer, startIndex1, bufferLength - startIndex1 - XmlParser.TAG_CLOSE.length);
								String value = ArabicText.decodeUtf8(buffer, 0, startIndex1 - XmlParser.END_TAG_OPEN.length);
								closeTag(name, value);
								state = deltaIndex;
								bufferLength = 0;
							}
							break;
						case 6:
							if( currentState == 7 ) {
								// Tag text runs from just after '<' to just before '>' or '/>';
								// the buffer is then cleared, which drops any text before the tag.
								String tag = ArabicText.decodeUtf8(buffer, startIndex1, bufferLength - startIndex1 - XmlParser.TAG_CLOSE.length);
								openTag(tag, false);
								state = deltaIndex;
								bufferLength = 0;
							}
							else
							if( currentState == 4 ) {
								String tag = ArabicText.decodeUtf8(buffer, startIndex1, bufferLength - startIndex1 - XmlParser.EMPTY_CLOSE.length);
								openTag(tag, true);
								state = deltaIndex;
								bufferLength = 0;
							}
							break;
					}
				}
			} catch (EOFException e) {
				// eat
			}
			catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			// EOFException ends parsing like the normal end of the stream; any other IOException
			// makes the result null.
			depth = 0;
			return currentElement;
		}
	}

	private void closeTag(String name, String value) {
		name = ArabicText.trimText(name);
		String trimmedValue = "";
		if( value != null ) {
			trimmedValue = ArabicText.trimText(value);
		}
		// An end tag whose lowercased name does not match the current element is ignored, and the
		// tree position stays unchanged.
		if( currentElement != null && currentElement.getName().equals(name.toLowerCase()) ) {
			if ( trimmedValue != "" ) currentElement.setValue(trimmedValue);
			depth--;
			if ( depth < 0 ) return;
			// Climbs to the parent only while levels remain open above the root.
			if ( depth > 0 ) currentElement = currentElement.getParent();
		}
	}

	/**
	 * True when the last bytes.length bytes of buffer equal bytes; a buffer ending in a/> matches
	 * EMPTY_CLOSE.
	 */
	private boolean matchesTail(byte[] bytes) {
		if( bufferLength < bytes.length ) return false;
		for (int i = 0; i < bytes.length; i++) {
			if( bytes[i] != buffer[bufferLength - bytes.length + i] ) return false;
		}
		return true;
	}

	// Finds the first '=' from index on that stands outside a quoted value.
	private static int findEquals(String str, int index) {
		boolean quoted = false;
		for (int pos = index; pos < str.length(); pos++) {
			if( str.charAt(pos) == '"' ) quoted = !quoted;
			else if( str.charAt(pos) == '=' && !quoted ) return pos;
		}
		return -1;
	}

	// Scans back from index to the preceding space or quote.
	private static int findTokenStart(String str, int index) {
		int pos;
		// The scan has no lower bound check; attrText starts with the space before the first
		// attribute, which stops it.
		for (pos = index; str.charAt(pos) != ' ' && str.charAt(pos) != '"'; pos--) {
		}
		return pos + 1;
	}
}
