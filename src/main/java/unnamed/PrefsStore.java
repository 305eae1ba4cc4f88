/*
 * Keeps string and string-vector preferences in memory; they are loaded once, from one record, on
 * first use, and save writes them back as one record. The record holds an int count and UTF
 * strings for keys, then an int count of table entries, each a UTF key followed by a UTF value,
 * or, for vectors, a prefixed key, an int size and UTF items. The put methods change only memory,
 * so nothing reaches storage until save.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class PrefsStore {
	/**
	 * STORE_NAME is used only as a key inside the table; the record store itself is named by
	 * PREFS_KEY.
	 */
	private static String   STORE_NAME    = "wlib-fs";
	private static String   PREFS_KEY  = "wlib.prefs";
	/**
	 * Marks a vector entry in the stream; load strips the prefix again before storing the vector.
	 */
	private static String   VECTOR_PREFIX = "wlib.VectorKey:";
	private static String   FALSE_VALUE   = "0";
	private static PrefsStore instance = null;

	private Hashtable values;
	private Vector keys;


	public static PrefsStore getInstance() {
		if( instance == null ) {
			instance = new PrefsStore();
		}
		return instance;
	}

	private PrefsStore() {
		load();
	}

	public void save() {
		// Every save adds a STORE_NAME entry with value NO, so it is part of each written record.
		values.put(STORE_NAME, "NO");
		try {
			ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(byteOutStream);

			// Write number of keys, then the keys
			output.writeInt(keys.size());
			for (int i = 0; i < keys.size(); i++) {
				output.writeUTF((String) keys.elementAt(i));
			}

			// writing key/value pairs
			output.writeInt(values.size());
			// Hashtable order is unspecified, so entry order can differ between saves; load reads
			// entries in any order.
			Enumeration enumerator = values.keys();
			while (enumerator.hasMoreElements() ) {
				String key = (String) enumerator.nextElement();
				Object value = null;
				if( (value = values.get(key)) instanceof Vector ) {
					key = new StringBuffer().append(VECTOR_PREFIX).append(key).toString();
					Vector vector = (Vector) value;
					output.writeUTF(key);
					output.writeInt(vector.size());
					for (int i = 0; i < vector.size(); i++) {
						try {
							output.writeUTF(
									(String) vector.elementAt(i));
						} catch (Exception e) {
									continue;
								}
					}


				} else {
					output.writeUTF(key);
					output.writeUTF(
						(String) value);
				}
			}
			// writeRecord replaces the whole store and swallows its own failures, so save does not
			// report a failed write.
			writeRecord(byteOutStream.toByteArray(), PREFS_KEY);
			output.close();
			byteOutStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Integers are kept as decimal strings, which getInt parses back.
	 */
	public void putInt(int value, String key) {
		values.put(key, Integer.toString(value));
	}

	public void putString(String value, String key) {
		values.put(key, value);
	}

	public void putVector(Vector vector, String key) {
		values.put(key, vector);
	}

	public String getString(String key) {
		return (String) values.get(key);
	}

	/**
	 * defVal applies only when the key is absent; a stored non-numeric string makes new Integer
	 * throw NumberFormatException.
	 */
	public int getInt(String key, int defVal) {
		key = getString(key);
		Integer intVal = key == null ? null: new Integer(key);
		return intVal == null ? defVal: intVal.intValue();
	}

	public boolean getBoolean(String key, boolean defVal) {
		key = getString(key);
		// Only the exact string 0 reads as false; any other stored string, such as 1, reads as
		// true.
		Boolean boolVal = key == null ? null: (key.equals(FALSE_VALUE) ? new Boolean(false) : new Boolean(true));
		return boolVal == null ? defVal: boolVal.booleanValue();
	}

	public String getStringOr(String key, String defVal) {
		if( (key = getString(key)) == null )
			key = defVal;
		return key;
	}

	private void load() {
		keys = new Vector();
		values = new Hashtable();
		byte[] data;
		// With no readable record the tables stay empty.
		if( (data = readRecord(PREFS_KEY)) == null )
			return;
		ByteArrayInputStream byteInStream = new ByteArrayInputStream(
				data);
		DataInputStream input = new DataInputStream(byteInStream);
		try {
			int numKeys = input.readInt();
			for (int i = 0; i < numKeys; i++) {
				keys.addElement(input.readUTF());
			}
			int numValues = input.readInt();
			for (int i = 0; i < numValues; i++) {
				String key = input.readUTF();
				if( key.startsWith(VECTOR_PREFIX) ) {
					int size = input.readInt();
					Vector vector = new Vector(size);
					for (int j = 0; j < size; j++) {
						vector.addElement(input.readUTF());
					}
					values.put(key.substring(VECTOR_PREFIX.length()),
							vector);
					continue;
				}
				String value = input.readUTF();
				values.put(key, value);
			}
			input.close();
			byteInStream.close();
		} catch (Exception e) {
			// A short or corrupt record stops reading early, and entries read before the failure
			// stay in the tables.
			return;
		}
	}

	private static byte[] readRecord(String recordStoreName) {
		byte[] data;
		try {
			RecordStore recordStore;
			RecordEnumeration recordEnumeration;
			// Opens without creating, so a missing store throws and yields null; only the first
			// record from the enumeration is read.
			recordEnumeration = (recordStore = RecordStore.openRecordStore(
										recordStoreName,
										false))
								.enumerateRecords(null, null, false);
			data = recordEnumeration.nextRecord();
			recordStore.closeRecordStore();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	private static void writeRecord(byte[] data, String recordStoreName) {
		try {
			try {
				// Deleting first leaves exactly one record after addRecord; a failed delete, as
				// when the store does not exist yet, is ignored.
				RecordStore.deleteRecordStore(recordStoreName);
			} catch (Exception e) {
				 // eat
			}
			RecordStore recordStore;
			(recordStore = RecordStore.openRecordStore(recordStoreName,
										true)).addRecord(data, 0,
										data.length);
			recordStore.closeRecordStore();
		} catch (Exception e) {
			// eat
		}
	}
}
