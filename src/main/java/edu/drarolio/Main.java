/*
 * MIDlet entry point that starts the game. startApp fixes the screen size at 240 by 320, loads the
 * font table and pak indexes, parses config.xml from the paks and loads locales from its locales
 * node. It then initialises, shows and starts the GameCanvas with this object as its listener. As
 * a GameListener it reports no splashes, gives ScreenFactory's instance as the start screen and
 * never reports the game finished; exit stops sound before notifying the platform.
 */
package edu.drarolio;

import java.util.Vector;

import jo.mrd.microedition.midlet.MIDlet;

import unnamed.DataTableLoader;
import unnamed.GameCanvas;
import unnamed.GameListener;
import unnamed.LocaleManager;
import unnamed.MainMenu;
import unnamed.PakInputStream;
import unnamed.Painter;
import unnamed.Screen;
import unnamed.ScreenFactory;
import unnamed.SoundPlayer;
import unnamed.XmlNode;
import unnamed.XmlParser;

public class Main extends MIDlet implements GameListener {
	/**
	 * Set by the constructor, so getInstance returns null until the platform has created the
	 * MIDlet.
	 */
	private static Main instance	= null;
	public static boolean paused;
	public static int			screenWidth;
	public static int			screenHeight;
	public static Vector		items = new Vector();
	public Main()
	{
		instance = this;
	}
	public static Main getInstance()
	{
		return instance;
	}
	public void showStartScreen()
	{	
			GameCanvas.getInstance().switchTo(MainMenu.getInstance());
	}
	protected void startApp()
	{
		paused = false;
		Main.screenWidth = 240;
		Main.screenHeight = 320;
		
		// A failing load is only printed: the loads after it in this block are skipped and startup
		// goes on to the config check.
		try
		{
			DataTableLoader.load("/fonts.res");
			PakInputStream.loadIndex("/0.pak");
			PakInputStream.loadIndex("/1.pak");
			PakInputStream.loadIndex("/2.pak");
			PakInputStream.loadIndex("/3.pak");
			PakInputStream.loadIndex("/4.pak");			
			PakInputStream.loadIndex("/ads.pak");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		XmlParser p = new XmlParser();
		XmlNode xml = p.parse(PakInputStream.open("config.xml"), true);
		// Without a config root that has children, the MIDlet asks to be destroyed and returns
		// before any canvas is created.
		if(xml == null || xml.getChildCount() == 0)
		{
			System.err.println("config.xml file missed");
			notifyDestroyed();
			return;
		}
		LocaleManager.loadLocales(xml.findChildById("locales"));
		
		GameCanvas.gcAndPause();
		GameCanvas.init(240, 320);
		getHost().show(GameCanvas.getInstance());
		GameCanvas.getInstance().setListener(this);
		GameCanvas.getInstance().start();		
	}
	public void pauseApp()
	{
	}
	protected void destroyApp(boolean unconditional)
	{
	}
	public int getSplashCount()
	{
		return 0;
	}
	public long getSplashDuration(int index)
	{
		return 0;
	}
	public void prepareSplash(int index)
	{
	}
	public void reset()
	{
	}
	public void drawSplash(Painter g, int index)
	{
	}
	public void exit()
	{
		SoundPlayer.getInstance().stop();		
		destroyApp(true);	
		notifyDestroyed();
	}
	public Screen getStartScreen()
	{
		return ScreenFactory.getInstance();
	}
	public void screenLeft(Screen screen)
	{
	}
	public void screenShown(Screen screen)
	{
	}
	public boolean isFinished()
	{
		return false;
	}
}
