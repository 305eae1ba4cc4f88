package unnamed;

public final class LevelMenu extends ListScreen
{
	private SpriteSheet font;
	private int basex;
	private int xStart;
	private int starty;
	private int[] posy;

	public LevelMenu()
	{
		addItem(new Label("MENU_LEVEL_EASY"));
		addItem(new Label("MENU_LEVEL_NORMAL"));
		addItem(new Label("MENU_LEVEL_HARD"));
		font = ResourceLoader.getInstance().lightsImage;
		basex = GameCanvas.getScreenHeight();
		starty = (GameCanvas.getScreenHeight()>>1) - (((font.getFrameHeight(0) * 3 + 20) >> 1));
		posy = new int[3];
		for(int i=0; i < posy.length; i++)
		{
			posy[i] = i * (font.getFrameHeight(0) + 10);
		}
	}
	public final void layoutItems()
	{
		int basey = starty;
		int step = font.getFrameHeight(0) + 10;
		for(int i=0; i < itemCount(); i++)
		{
			Label item = getItem(i);
			item.y = (item.textHeight >> 1) + basey + step * i + (font.getFrameHeight(0)>>1) - item.textHeight + ScreenConfig.fontPrimary.getHeight();
			item.x = GameCanvas.getScreenWidth();
		}
		focusIndex = PrefsStore.getInstance().getInt("optionsLevel", 0);
	}
	public final boolean animate()
	{
		boolean animate = false;
		int startx = font.getFrameWidth(0) + 20;
		for (int i = 0; i < itemCount(); i++)
		{
			Label prev = (i == 0) ? null : getItem(i - 1);
			Label item = getItem(i);
			if (i == 0 || (prev.x <= startx || prev.x < item.x + 18))
				item.x -= (item.x - startx + 2) / 2;
			item.y = (font.getHeight() - item.textHeight >> 1) + posy[i] + basex;
			if (item.x < startx)
				item.x = startx;
			else
				animate = true;
		}
		if (basex > starty)
		{
			basex -= (basex - starty + 2) / 2;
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
		int invsX2 = -font.getWidth() - 10;
		if (xStart > invsX2)
		{
			xStart -= Math.abs(xStart - invsX2 + 2) / 2;
			want = true;
		}

		return ((super.slideItems()) ? true : want);
	}

	public final void paintBackground(Painter painter)
	{
		painter.setColor(0x336799);
		painter.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
		for(int i=0; i < posy.length; i++)
		{
			if(i == focusIndex)
			font.paint(painter, 10 + xStart, posy[i] + basex, 3 + i);
			else
			font.paint(painter, 10 + xStart, posy[i] + basex, i);
				
		}
	}
}
