/*
 * Shows a translated help text as a scrolling list of wrapped lines, which the right soft key
 * closes back to parentScreen. The constructor wraps the text to the screen width minus both
 * margins and adds one Label per line. The up and down keys shift scrollOffset by one line height
 * while the first or last line is out of view, and painting translates by that offset. A line may
 * start with a three-character marker ~A~, ~B~ or ~C~, which is cut off before drawing; ~A~ and
 * ~C~ lines are drawn centred.
 */
package unnamed;

import java.util.Vector;

public final class HelpScreen extends ListScreen {
	private int scrollOffset;

	public HelpScreen(String title, String helpKey) {
		startY = 10;
		minX = 10;
		// maxX serves as the wrap width: the screen width less a minX margin on each side.
		maxX = GameCanvas.getScreenWidth() - 2 * minX;
		Vector linesResult = ArabicText.wrapText(null,
				LocaleManager.translate(helpKey), maxX,
				ScreenConfig.fontPrimary);
		for (int i = 0; i < linesResult.size(); i++) {
			Label label;
			label = new Label((String) linesResult.elementAt(i));
			// Width is measured on the translated line text, and each line's height gets one extra
			// pixel of spacing.
			label.textWidth = ScreenConfig.fontPrimary
					.stringWidth(LocaleManager.translate(label.textKey));
			label.textHeight = ScreenConfig.fontPrimary.getHeight() + 1;
			addItem(label);
		}
	}

	public boolean moveUp(boolean param1) {
		Label firstItem = firstItem();
		// Scrolls back by one line only while the first line, once shifted, sits above startY; for
		// example with y 10, startY 10 and scrollOffset -30, -20 < 10, so the offset rises by one
		// line height.
		if( firstItem.y + scrollOffset < startY ) {
			scrollOffset += firstItem.textHeight;
		}
		return true;
	}

	public boolean moveDown(boolean param1) {
		Label lastItem = lastItem();
		// The last line must end up above the command bar (the height of frame 0 of
		// commandsImage), less its own height and 2 pixels; once it is there, further presses do
		// nothing.
		if( lastItem.y + scrollOffset > GameCanvas.getScreenHeight()
				- ResourceLoader.getInstance().commandsImage.getFrameHeight(0)
				- lastItem.textHeight - 2 ) {
			scrollOffset -= lastItem.textHeight;
		}
		return true;
	}

	public boolean softKeyRight() {
		if( super.softKeyRight() ) return true;
		else {
			// If the base class does not handle the key, the screen returns to its parent.
			GameCanvas.getInstance().switchTo(parentScreen);
			return true;
		}
	}

	protected void paintItems(Painter painter) {
		int yPos;
		int xPos;
		painter.translate(0, scrollOffset);
		for (int i = 0; i < itemCount(); i++) {
			Label label;
			int textSize;
			int bottomPadding;
			label = getItem(i);
			// Empty lines are skipped, which also keeps the charAt(0) check below in range.
			if( label.textKey == null || label.textKey.length() == 0 ) continue;
			bottomPadding = 0;
			textSize = 0;
			int leftPadding = 0;
			if( label.textKey.startsWith("~A~") ) {
				bottomPadding = 1;
				leftPadding = 1;
			}
			else
			if( label.textKey.startsWith("~B~") ) {
				bottomPadding = 1;
			}
			else
			if( label.textKey.startsWith("~C~") ) {
				leftPadding = 1;
			}
			String text = label.textKey;
			// Any line starting with '~' has its first three characters dropped, which removes the
			// marker.
			if( text.charAt(0) == '~' ) {
				text = text.substring(3);
			}
			yPos = label.y;
			xPos = label.x;
			TextFont fontPrimary = ScreenConfig.fontPrimary;
			textSize = xPos;
			painter.setFont(fontPrimary);
			painter.setColor(ColorUtil.WHITE);
			// Anchor 17 matches MIDP's HCENTER|TOP for centred lines; in right-to-left locales 24
			// (RIGHT|TOP) mirrors the x offset from the right edge.
			if (leftPadding != 0 ){
				painter.drawString(text, GameCanvas.getScreenWidth() >> 1, yPos,
						17);
			}
			else
			if( LocaleManager.isRtl() ) {
				painter.drawString(text, GameCanvas.getScreenWidth()
						- textSize, yPos, 24);
			}
			else {
				painter.drawString(text, textSize, yPos, 0);
			}
		}
		// Undoes the scroll translation so later painting is not shifted.
		painter.translate(0, -scrollOffset);
	}

	protected void paintExtras(Painter painter) {
		painter.setColor(3368857);
		painter.fillRect(0, GameCanvas.getScreenHeight()
				- ResourceLoader.getInstance().commandsImage.getFrameHeight(0)
				- 1, GameCanvas.getScreenWidth(), 20);
		// primary starts at 3, becomes 2 once the first line is at or below startY, and 4 once the
		// last line is within moveDown's limit; the last check runs last, so 4 wins when both
		// hold.
		int primary = 3;
		Label firstItem = firstItem();
		if( firstItem.y + scrollOffset >= startY ) {
			primary = 2;
		}
		Label lastItem;
		if( (lastItem = lastItem()).y + scrollOffset <= GameCanvas.getScreenHeight()
				- ResourceLoader.getInstance().commandsImage.getFrameHeight(0)
				- lastItem.textHeight - 2 ) {
			primary = 4;
		}
		SpriteSheet.drawAligned(painter, -1, primary, 1);
	}
}
