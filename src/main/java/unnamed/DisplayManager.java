/*
 * Keeps one DisplayManager per MIDlet in a static Hashtable guarded by lock, and records the most
 * recently requested one as current so other code can reach it without the MIDlet.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

import jo.mrd.microedition.midlet.MIDlet;

public final class DisplayManager {
  private Display display;
  private static Object lock = new Object();
  private static Hashtable instances = new Hashtable();
  private static DisplayManager current;

  private DisplayManager(final MIDlet midlet) {
    // Runs platform detection as soon as a manager is created, which also sets the soft-key and
    // other key codes held in DeviceProfile.
    DeviceProfile.getPlatformCode();
  }

  public static DisplayManager getInstance(final MIDlet midlet) {
    synchronized (lock) {
      DisplayManager inst;
      if ((inst = (DisplayManager) instances.get(midlet)) == null) {
        inst = new DisplayManager(midlet);
        inst.display = Display.getDisplay(midlet);
        instances.put(midlet, inst);
      }
      current = inst;
      return inst;
    }
  }

  public static DisplayManager getCurrent() {
    return current;
  }

  public final void show(final BaseCanvas canv) {
    display.setCurrent(canv);
  }

  public final boolean isReady() {
    return false;
  }
}
