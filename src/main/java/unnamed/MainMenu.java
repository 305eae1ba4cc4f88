/*
 * Single shared main menu with six entries. Each animate call slides the header image down from
 * the top by about a quarter of the remaining distance, and slideItems moves it back up. The left
 * soft key or fire opens the screen for the focused entry. The right soft key shuts the game down
 * unless the base class handles it.
 */
package unnamed;

public final class MainMenu extends ListScreen {
	private static MainMenu instance = null;
	private int slideOffset = 0;

	public static MainMenu getInstance() {
		if( instance == null ) {
			instance = new MainMenu();
		}
		return instance;
	}

	private MainMenu() {
		addItem(new Label("MENU_START_GAME"));
		addItem(new Label("MENU_LEVEL"));
		addItem(new Label("MENU_OPTIONS"));
		addItem(new Label("MENU_HIGH_SCORES"));
		addItem(new Label("MENU_HELP"));
		addItem(new Label("MENU_ABOUT"));
	}

	public boolean animate() {
		boolean animated = false;
		// startY is recomputed on every frame, so items begin one font line below the header.
		startY = ResourceLoader.getInstance().menuHeaderImage.image.getHeight()
				+ ScreenConfig.fontPrimary.getHeight();
		// The step is (height - offset + 4) / 4, always at least 1: with a 40-pixel header, offset
		// 0 moves 11, then 11 moves 8 (33 / 4), until it reaches or passes 40.
		if( slideOffset < ResourceLoader.getInstance().menuHeaderImage.image.getHeight() ) {
			slideOffset += (ResourceLoader.getInstance().menuHeaderImage.image.getHeight()
					- slideOffset + 2 + 2) / 4;
			animated = true;
		}
		// Reports true while either the header or the base class is still animating.
		if( !super.animate() && !animated ) {
			return false;
		}
		return true;
	}

	public boolean fire(boolean param1) {
		return softKeyLeft();
	}

	public boolean softKeyLeft() {
		String key;
		// Keys are compared by reference, which matches labels built from these same literals,
		// since Java interns string constants.
		if( (key = getItem(focusIndex).textKey) == "MENU_START_GAME" ) {
			// The shared GameScene is reset before it is shown, so each start begins a new game.
			GameScene.getInstance().reset();
			GameCanvas.getInstance().switchTo(GameScene.getInstance());
		}
		else
		if( key == "MENU_RESUME" ) {
			GameCanvas.getInstance().switchTo(GameCanvas.getInstance()
					.getPreviousScreen());
		}
		else
		if( key == "MENU_LEVEL" ) {
			// The level, help and about screens are created anew each time and return through
			// parentScreen; options and high scores are shared instances told where to go next
			// through nextScreen.
			LevelMenu levelMenu;
			(levelMenu = new LevelMenu()).parentScreen = this;
			GameCanvas.getInstance().switchTo(levelMenu);
		}
		else
		if( key == "MENU_OPTIONS" ) {
			OptionsMenu optionsMenu;
			(optionsMenu = OptionsMenu.getInstance()).nextScreen = this;
			GameCanvas.getInstance().switchTo(optionsMenu);
		}
		else
		if( key == "MENU_HIGH_SCORES" ) {
			HighScoresMenu highScoresMenu;
			(highScoresMenu = HighScoresMenu
					.getInstance()).nextScreen = this;
			GameCanvas.getInstance().switchTo(highScoresMenu);
		}
		else
		if( key == "MENU_HELP" ) {
			HelpScreen helpScreen;
			(helpScreen = new HelpScreen("",
					"MENU_HELP_TEXT")).parentScreen = this;
			GameCanvas.getInstance().switchTo(helpScreen);
		}
		else
		if( key == "MENU_ABOUT" ) {
			AboutScreen aboutScreen;
			(aboutScreen = new AboutScreen("",
					"MENU_ABOUT_TEXT")).parentScreen = this;
			GameCanvas.getInstance().switchTo(aboutScreen);
		}
		return true;
	}

	public boolean softKeyRight() {
		if( super.softKeyRight() ) {
			return true;
		}
		GameCanvas.shutdown();
		return true;
	}

	public boolean slideItems() {
		boolean slide = false;
		if( slideOffset > 0 ) {
			// Reverses animate: each call raises the header by (height - offset + 4) / 4 while
			// offset is positive, so from offset 40 with a 40-pixel header the step is 1 and grows
			// as the header rises; the value can end below 0.
			slideOffset -= (ResourceLoader.getInstance().menuHeaderImage.image.getHeight()
					- slideOffset + 2 + 2) / 4;
			slide = true;
		}
		return super.slideItems() || slide;
	}

	protected void paintBackground(Painter painter) {
		super.paintBackground(painter);
		// Anchor 33 matches MIDP's HCENTER|BOTTOM, so slideOffset is the y of the header's bottom
		// edge.
		painter.drawImage(ResourceLoader.getInstance()
				.menuHeaderImage,
				GameCanvas.getScreenWidth() >> 1, slideOffset, 33);
	}

	protected void paintBar(Painter painter, int leftCommand) {
		SpriteSheet.drawAligned(painter, leftCommand, -1, 7);
	}
}
