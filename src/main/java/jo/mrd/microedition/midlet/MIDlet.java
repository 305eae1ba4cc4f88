/*
 * Base MIDlet that creates one DisplayManager for itself when constructed and hands it out through
 * getHost.
 */
package jo.mrd.microedition.midlet;

import unnamed.DisplayManager;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet
{
	private final DisplayManager	host	= DisplayManager.getInstance(this);
	protected void pauseApp()
	{
	}
	/**
	 * @return host
	 */
	public final DisplayManager getHost()
	{
		return host;
	}
}
