/*
 * Reads a packed font table and registers each entry with TextFont. The stream holds a signed
 * short entry count, then for each entry a skipped byte, a UTF key and the fields read by
 * readEntry. The local tables are emptied again at the end, so only the registrations outlast
 * load.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class DataTableLoader {
  private final Hashtable tagTable;
  private final Hashtable objectTable;
  private DataInputStream input;

  DataTableLoader() {
    tagTable = new Hashtable();
    objectTable = new Hashtable();
  }

  public static void load(final String tableName) throws IOException {
    DataTableLoader loader = new DataTableLoader();

    PakInputStream inputStream = PakInputStream.open(tableName);
    int entryCount;

    loader.clear();
    loader.input = new DataInputStream(inputStream);
    try {
      entryCount = loader.input.readShort();

      for (int index = 0; index < entryCount; index++) {
        loader.input.readByte();

        String key = loader.input.readUTF();
        TextFont font = loader.readEntry(key);

        if (font == null) {
          loader.objectTable.remove(key);
          loader.tagTable.remove(key);
        } else {
          loader.objectTable.put(key, font);
          loader.tagTable.put(key, new Byte((byte) -10));
        }
      }
    } finally {
      inputStream.close();
    }

    loader.clear();
  }

  private void clear() {
    tagTable.clear();
    objectTable.clear();
    input = null;
  }

  private TextFont readEntry(final String key) throws IOException {
    // The int prefix gives the image byte length, and readFully blocks until all of it is read or
    // throws EOFException.
    byte[] imageData = new byte[input.readInt()];

    input.readFully(imageData);

    GameImage image = GameImage.fromBytes(imageData, 0, imageData.length);
    int glyphCount = input.readShort();
    int[] xFrom = new int[glyphCount];
    int[] xTo = new int[glyphCount];
    TextFont font;

    for (int glyphIndex = 0; glyphIndex < glyphCount; glyphIndex++) {
      xFrom[glyphIndex] = input.readShort();
      // readByte is signed, so each value stored here lies between -128 and 127.
      xTo[glyphIndex] = input.readByte();
    }

    // Java evaluates arguments left to right, so the stream fields are consumed in parameter
    // order: a UTF string, an int, two booleans, then an int.
    font = TextFont.register(key, image, xFrom, xTo, input.readUTF(),
        input.readInt(), input.readBoolean(), input.readBoolean(),
        input.readInt());

    return font;
  }
}
