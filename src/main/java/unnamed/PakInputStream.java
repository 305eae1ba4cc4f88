package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A DataInputStream wrapper that reads from pak archives.
 * Supports both standard file access and pak-based resource loading,
 * with an index-based lookup for files packed in archives.
 *
 */
public class PakInputStream extends DataInputStream {
    
    /** List of indexed pak archive entries */
    private static Vector archiveEntries = new Vector(0, 1);
    
    /** The current archive entry if reading from pak */
    private Option entry = null;
    
    // Reflection class references
    private static Class ownClass, midletClass;
    
    private PakInputStream(InputStream in) {
        super(in);
        entry = null;
    }
    
    /**
     * Opens a stream for the given file or resource path.
     * First checks the pak archive index, then falls back to
     * standard resource loading.
     *
     * @param fn file/resource name
     * @return a PakInputStream wrapping the resource, or null
     */
    public static PakInputStream open(String fn) {
        PakInputStream v = null;
        InputStream in = null;
        
        // Extract filename from path
        String fname = fn;
        String[] terms;
        if ((terms = ArabicText.split('/', fn)) != null && terms.length > 0) {
            fn = terms[terms.length - 1];
        }
        
        Option matched = null;
        
        // Search for file in pak archive index
        for (int i = 0; i < archiveEntries.size(); i++) {
            Option opt;
            if ((opt = (Option) archiveEntries.elementAt(i)).value.compareTo(fn) == 0) {
                matched = opt;
                break;
            }
        }
        
        // If file exists in pak, load it
        if (matched != null) {
            try {
                in = ((ownClass != null) ? ownClass : (ownClass = loadClass("t")))
                     .getResourceAsStream(matched.key);
                in.skip(matched.start);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Fallback: try loading directly from midlet
        if (in == null) {
            try {
                if (fname.charAt(0) == '/') {
                    in = ((midletClass != null) ? midletClass : (midletClass =
                                                                (loadClass("jo.mrd.microedition.midlet.MIDlet"))))
                         .getResourceAsStream(fname);
                } else {
                    in = ((midletClass != null) ? midletClass : (midletClass =
                                                                (loadClass("jo.mrd.microedition.midlet.MIDlet"))))
                         .getResourceAsStream("/" + fname);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (in != null) {
            v = new PakInputStream(in);
            if (matched != null) {
                v.entry = matched;
            }
        }
        return v;
    }
    
    public int available() throws IOException {
        return (entry != null) ? entry.length : super.available();
    }
    
    /**
     * Loads the pak archive index from a .pak file.
     * Reads the header and directory to build the index of
     * available resources within the archive.
     *
     * @param fn pak file path
     */
    public static void loadIndex(String fn) {
        try {
            InputStream in = ((midletClass != null) ? midletClass : (midletClass =
                                                                    (loadClass("jo.mrd.microedition.midlet.MIDlet"))))
                             .getResourceAsStream(fn);
            
            // Read header: ident, directory offset, directory size
            byte[] buf = new byte[12];
            in.read(buf);
            in.close();
            int ident = readInt(buf, 0);
            int dirOffset = readInt(buf, 4);
            int dirSize = readInt(buf, 8);

            if (ident != 1397905257 && ident != 1262698832) throw new NullPointerException("no ident");
            
            int count = dirSize / 64; // Number of entries
            byte[] bck = new byte[dirSize];
            
            // Read directory
            in = ((midletClass != null) ? midletClass : (midletClass =
                                                        (loadClass("jo.mrd.microedition.midlet.MIDlet"))))
                 .getResourceAsStream(fn);
            
            in.skip(dirOffset);
            in.read(bck);
            in.close();
            
            // Parse directory entries
            for (int i = 0; i < count; i++) {
                int k = 0;
                while (bck[(i << 6) + k] != 0) {
                    k++;
                }
                if (k > 0) {
                    String str = new String(bck, i << 6, k);
                    int dataOffset = readInt(bck, (i << 6) + 56);
                    int dataLength = readInt(bck, (i << 6) + 60);
                    
                    if (dataLength > 0 && dataOffset > 0) {
                        Option entry = new Option();
                        entry.key   = fn;
                        entry.value = str;
                        entry.start = dataOffset;
                        entry.length = dataLength;
                        
                        archiveEntries.addElement(entry);
                    } else {
                        throw new NullPointerException("bad pak info");
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
    }
    
    private static int readInt(byte[] buf, int v) {
        return ((buf[v + 3] & 0xFF) << 24) | ((buf[v + 2] & 0xFF) << 16) |
               ((buf[v + 1] & 0xFF) << 8) | (buf[v] & 0xFF);
    }
    
    private static Class loadClass(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
