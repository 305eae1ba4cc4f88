/*
 * Single shared options screen for language, sound, player name and phone, plus a save entry. show
 * reloads the choices from the active locale, the session sound flag and stored preferences.
 * Moving left or right on the sound choice turns sound off or on at once. Save applies the locale,
 * writes the four values to PrefsStore and switches to nextScreen; the right soft key leaves
 * without writing anything. The header slides in and out with the same easing as the main menu.
 */
package unnamed;

public final class OptionsMenu extends ListScreen {
	private static OptionsMenu instance = null;
	private final ChoiceItem langItem;
	private final ChoiceItem soundItem;
	private final FlaggedItem nameItem;
	private final FlaggedItem phoneItem;
	private final Label saveItem;
	public Scene nextScreen = null;
	private int slideOffset = 0;

	public static OptionsMenu getInstance() {
		if( instance == null ) {
			instance = new OptionsMenu();
		}
		return instance;
	}

	private OptionsMenu() {
		langItem = new ChoiceItem("MENU_LANG", LocaleManager.getNames());
		addItem(langItem);
		// Sound index 0 means off and 1 means on, the same mapping used by show and the key
		// handlers.
		soundItem = new ChoiceItem("MENU_SOUND", ChoiceItem.STATE_KEYS);
		addItem(soundItem);
		nameItem = new FlaggedItem("MENU_NAME", "MENU_INPUT_NAME",
				0, 8);
		addItem(nameItem);
		phoneItem = new FlaggedItem("MENU_PHONE",
				"MENU_INPUT_PHONE", 1, 12);
		addItem(phoneItem);
		saveItem = new Label("MENU_SAVE");
		addItem(saveItem);
		layoutItems();
	}

	public void show() {
		langItem.index = LocaleManager.getActiveIndex();
		// The sound choice mirrors the session flag: index 1 when sound is enabled.
		soundItem.index = Session.soundEnabled ? 1 : 0;
		super.show();
		// A stored value that is missing falls back to an empty string.
		nameItem.setText(PrefsStore.getInstance().getStringOr("accountName", ""));
		phoneItem.setText(PrefsStore.getInstance().getStringOr("accountPhone", ""));
		// The name item is re-centred horizontally by half of its textWidth.
		nameItem.x = (GameCanvas.getScreenWidth() >> 1)
				- (this.nameItem.textWidth >> 1);
	}

	public boolean animate() {
		boolean animated = false;
		startY = ResourceLoader
				.getInstance().menuHeaderImage.image.getHeight()
				+ ScreenConfig.fontPrimary.getHeight();
		if( slideOffset < ResourceLoader
				.getInstance().menuHeaderImage.image.getHeight() ) {
			slideOffset += (ResourceLoader
					.getInstance().menuHeaderImage.image.getHeight()
					- slideOffset + 2 + 2) / 4;
			animated = true;
		}
		if( !super.animate() && !animated )
			return false;
		return true;
	}

	public boolean moveLeft(boolean param1) {
		// The base class changes the choice first, so the OFF check below sees the new value;
		// sound stops only when the focused item is the sound choice and it now reads OFF at index
		// 0.
		boolean moved = super.moveLeft(param1);
		Label current;
		if( (current = getItem(focusIndex)).equals(this.soundItem)
				&& this.soundItem.valueText.equalsIgnoreCase("OFF")
				&& this.soundItem.index == 0 ) {
			SoundPlayer.getInstance().stop();
			Session.soundEnabled = false;
		}
		return moved;
	}

	public boolean moveRight(boolean param1) {
		boolean moved = super.moveRight(param1);
		Label current;
		if( (current = getItem(focusIndex)).equals(this.soundItem)
				&& this.soundItem.valueText.equalsIgnoreCase("ON")
				&& this.soundItem.index == 1 ) {
			// The flag is set before playback starts, and only when the choice now reads ON at
			// index 1.
			Session.soundEnabled = true;
			SoundPlayer.getInstance().play(0);
		}
		return moved;
	}

	public boolean fire(boolean param1) {
		return softKeyLeft();
	}

	public boolean softKeyLeft() {
		// If the base class takes the key it wins; otherwise only the save item acts, and other
		// items still report the press as handled.
		if( super.softKeyLeft() ) {
			return true;
		}
		Label current;
		if( (current = getItem(focusIndex)).equals(saveItem) ) {
			LocaleManager.setLocale(this.langItem.index);
			// PrefsStore takes the value first and the key second; sound is kept as its index
			// under optionsSound.
			PrefsStore.getInstance().putInt(this.soundItem.index, "optionsSound");
			PrefsStore.getInstance().putString(nameItem.getText(), "accountName");
			PrefsStore.getInstance().putString(phoneItem.getText(), "accountPhone");
			// Only this call writes the table to the record store.
			PrefsStore.getInstance().save();
			GameCanvas.getInstance().switchTo(nextScreen);
		}
		return true;
	}

	public boolean softKeyRight() {
		if( super.softKeyRight() ) {
			return true;
		}
		// Leaving without saving writes no preferences and keeps the old locale, but a sound
		// change made with left or right is already in Session.soundEnabled.
		SoundPlayer.getInstance().stopIfDisabled();
		GameCanvas.getInstance().switchTo(nextScreen);
		return true;
	}

	public boolean slideItems() {
		boolean slide = false;
		if( slideOffset > 0 ) {
			slideOffset -= (ResourceLoader
					.getInstance().menuHeaderImage.image.getHeight()
					- slideOffset + 2 + 2)
					/ 4;
			slide = true;
		}
		return super.slideItems() || slide;
	}

	protected void paintBackground(Painter painter) {
		super.paintBackground(painter);
		painter.drawImage(ResourceLoader.getInstance()
				.menuHeaderImage,
				GameCanvas.getScreenWidth() >> 1, slideOffset, 33);
	}
}
