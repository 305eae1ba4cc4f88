/*
 * Difficulty menu of three labels beside a column of sprite frames. On entry the labels slide in
 * from the right edge one after another while the column rises from the bottom, and focus starts
 * from the saved optionsLevel preference. fire and the left soft key save the focused index and
 * return to parentScreen; the right soft key returns without saving.
 */
package unnamed;

public final class LevelMenu extends ListScreen
{
	/**
	 * Frames 0 to 2 are drawn for unfocused rows and 3 to 5 for the focused row.
	 */
	private SpriteSheet lights;
	private int baseY;
	/**
	 * Starts at 0; slideItems eases it toward the frame width plus 10 past the left edge.
	 */
	private int xStart;
	private int starty;
	private int[] posy;

	public LevelMenu()
	{
		addItem(new Label("MENU_LEVEL_EASY"));
		addItem(new Label("MENU_LEVEL_NORMAL"));
		addItem(new Label("MENU_LEVEL_HARD"));
		lights = ResourceLoader.getInstance().lightsImage;
		baseY = GameCanvas.getScreenHeight();
		// Centres three frame heights plus 20 pixels: a 320-pixel screen with 60-pixel frames
		// gives 160 - 100 = 60.
		starty = (GameCanvas.getScreenHeight()>>1) - (((lights.getFrameHeight(0) * 3 + 20) >> 1));
		posy = new int[3];
		for(int i=0; i < posy.length; i++)
		{
			posy[i] = i * (lights.getFrameHeight(0) + 10);
		}
	}
	public final void layoutItems()
	{
		int basey = starty;
		int step = lights.getFrameHeight(0) + 10;
		for(int i=0; i < itemCount(); i++)
		{
			Label item = getItem(i);
			item.y = (item.textHeight >> 1) + basey + step * i + (lights.getFrameHeight(0)>>1) - item.textHeight + ScreenConfig.fontPrimary.getHeight();
			item.x = GameCanvas.getScreenWidth();
		}
		focusIndex = PrefsStore.getInstance().getInt("optionsLevel", 0);
	}
	public final boolean animate()
	{
		boolean animate = false;
		int startx = lights.getFrameWidth(0) + 20;
		for (int i = 0; i < itemCount(); i++)
		{
			Label prev = (i == 0) ? null : getItem(i - 1);
			Label item = getItem(i);
			// A label waits until the one before has reached startx or is less than 18 pixels
			// right of it, then moves half its remaining distance plus one: from 240 toward 80 it
			// goes to 159.
			if (i == 0 || (prev.x <= startx || prev.x < item.x + 18))
				item.x -= (item.x - startx + 2) / 2;
			item.y = (lights.getHeight() - item.textHeight >> 1) + posy[i] + baseY;
			if (item.x < startx)
				item.x = startx;
			else
				animate = true;
		}
		if (baseY > starty)
		{
			baseY -= (baseY - starty + 2) / 2;
			animate = true;
		}
		return animate;
	}
	public final boolean softKeyLeft()
	{
		PrefsStore.getInstance().putInt(focusIndex, "optionsLevel");
		PrefsStore.getInstance().save();
		
		GameCanvas.getInstance().switchTo(parentScreen);
		return (true);
	}
	
	public final boolean fire(boolean repeated)
	{
		return softKeyLeft();
	}
	public final boolean softKeyRight()
	{
		GameCanvas.getInstance().switchTo(parentScreen);
		return true;
	}
	public final boolean slideItems()
	{
		boolean want = false;
		int invsX2 = -lights.getWidth() - 10;
		if (xStart > invsX2)
		{
			xStart -= Math.abs(xStart - invsX2 + 2) / 2;
			want = true;
		}

		// super.slideItems runs every frame, and sliding continues while either it or the frame
		// offset is still moving.
		return ((super.slideItems()) ? true : want);
	}

	public final void paintBackground(Painter painter)
	{
		painter.setColor(0x336799);
		painter.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
		for(int i=0; i < posy.length; i++)
		{
			if(i == focusIndex)
			lights.paint(painter, 10 + xStart, posy[i] + baseY, 3 + i);
			else
			lights.paint(painter, 10 + xStart, posy[i] + baseY, i);
				
		}
	}
}
