/*
 * Singleton pause menu with resume, help, about and main-menu entries. Fire or the left soft key
 * acts on the focused entry by switching the canvas to the matching screen. The right soft key
 * resumes the game unless the base ListScreen handles it first. During its animation a header
 * image slides down from above the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PauseMenu extends ListScreen {
	
	private static PauseMenu instance = null;
	
	public static PauseMenu getInstance() {
		if (instance == null) {
			instance = new PauseMenu();
		}
		return instance;
	}
	
	private PauseMenu() {
		addItem(new Label("MENU_RESUME"));
		addItem(new Label("MENU_HELP"));
		addItem(new Label("MENU_ABOUT"));
		addItem(new Label("MENU_MAIN_MENU"));
	}
	
	public final boolean fire(boolean pointer) {
		return softKeyLeft();
	}
	
	public final boolean softKeyLeft() {

		// Keys are compared by reference. This matches the constructor's labels because equal
		// string literals share one interned instance.
		String key = getItem(focusIndex).textKey;

		if (key == "MENU_RESUME") {
			GameCanvas.getInstance().switchTo(GameScene.getInstance());
		} else if (key == "MENU_HELP") {

			// Help and about screens record this menu as parentScreen before the switch.
			HelpScreen s = new HelpScreen("", "MENU_HELP_TEXT");
			s.parentScreen = this;
			GameCanvas.getInstance().switchTo(s);

		} else if (key == "MENU_ABOUT") {

			AboutScreen s = new AboutScreen("", "MENU_ABOUT_TEXT");
			s.parentScreen = this;
			GameCanvas.getInstance().switchTo(s);
			
		} else if (key == "MENU_MAIN_MENU") {

			MainMenu s = MainMenu.getInstance();

			GameCanvas.getInstance().switchTo(s);
		}
		return true;
	}
	
	public final boolean softKeyRight() {
		// If the base class consumes the key, nothing else happens; otherwise the game scene
		// resumes.
		if (super.softKeyRight()) {
			return true;
		} else {
			GameCanvas.getInstance().switchTo(GameScene.getInstance());
			return true;
		}
	}
	
	/**
	 * Y of the header image's bottom edge. Starting at 0 keeps the image fully above the screen.
	 */
	private int slideOffset = 0;
	
	public final boolean animate() {
		
		GameImage img = ResourceLoader.getInstance().menuHeaderImage;
		if (slideOffset < img.image.getHeight()) {
			// Each frame covers about a third of the remaining distance, at least one pixel and
			// never past the height. With height 60 the offset goes 0, 21, 35, 44, 50 and so on up
			// to 60.
			slideOffset += (img.image.getHeight() - slideOffset + 2 + 1) / 3;
		}
		// Focus is forced back to the first item on every animation frame.
		focusIndex = 0;
		
		return super.animate();
	}
	
	public final boolean slideItems() {
		
		if (super.slideItems()) {
			
			// Each successful slide step lifts the header 25 pixels.
			slideOffset -= 25;
			return true;
		}
		return false;
	}
	
	public final void paintBackground(Painter g) {
		
		super.paintBackground(g);
		
		g.drawImage(ResourceLoader.getInstance().menuHeaderImage, 0, slideOffset, Graphics.LEFT | Graphics.BOTTOM);
	}
}
