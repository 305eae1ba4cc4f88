/*
 * Online score-upload prompt built on HighScoreScreen. show() prepares the wrapped confirmation
 * text with the score and a connecting message, and the paint hooks draw a centred panel with
 * either that text or an animated status line. The score comes from the public score field, and
 * the user name and hash are both null. Scores handed back through showScores replace the Session
 * table and are saved.
 */
package unnamed;

import edu.drarolio.Main;

import java.util.Vector;

public final class Dialog extends HighScoreScreen {

    private Vector messages = null;
    private String statusText = null;
    public int score = 0;

    public Dialog(int score) {

        super(Main.getInstance().getAppProperty("GAME_URL"), "kt", 1);
        this.score = score;
    }

    @Override
    public final void show() {
        // Refreshes ScreenConfig with the current canvas size before the panel width is used for
        // wrapping.
        ScreenConfig.setScreenSize(GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
        this.messages = ArabicText.wrapText(null, LocaleManager.translate("ONLINE_UPLOAD_CONFIRM"),
                ScreenConfig.panelWidth, ScreenConfig.fontSecondary);
        // The score line is appended after the wrapped lines, so it is always the last line shown.
        this.messages.addElement(LocaleManager.translate("ONLINE_SCORE") + ": " + score);
        this.statusText = LocaleManager.translate("ONLINE_CONNECTING");
    }

    @Override
    public final long getFrameDelay() {
        return 50;
    }

    @Override
    protected final void paintBackground(Painter painter) {
        painter.setColor(0x002000);
        // Centres the panel; with screen width 240 and panel width 200 it starts at x = 20.
        painter.fillRect((ScreenConfig.screenWidth - ScreenConfig.panelWidth) >> 1, (ScreenConfig.screenHeight - ScreenConfig.panelHeight) >> 1,
                ScreenConfig.panelWidth, ScreenConfig.panelHeight);
        painter.setColor(0xBF00);
        painter.drawRect((ScreenConfig.screenWidth - ScreenConfig.panelWidth) >> 1, (ScreenConfig.screenHeight - ScreenConfig.panelHeight) >> 1,
                ScreenConfig.panelWidth, ScreenConfig.panelHeight);

        painter.setColor(0x4000);
        // A 0x10-pixel strip along the bottom sits behind the soft-key labels.
        painter.fillRect(0, ScreenConfig.screenHeight - 0x10, ScreenConfig.screenWidth, 0x10);

    }

    @Override
    protected final void paintTitle(Painter painter) {
        painter.setFont(ScreenConfig.fontSecondary);
        painter.setColor(0xFFFFFF);
        // Centres the block vertically, counting each line as the font height plus 2 pixels of
        // spacing.
        int y = (ScreenConfig.screenHeight - (ScreenConfig.fontSecondary.getHeight() + 2) * this.messages.size()) >> 1;
        for (int i = 0; i < this.messages.size(); ++i) {
            painter.drawString((String) this.messages.elementAt(i),
                    ScreenConfig.screenWidth >> 1, y, Painter.HCENTER | Painter.TOP);
            y += ScreenConfig.fontSecondary.getHeight() + 2;
        }
        drawSoftKeys(painter, "CMD_OK", "CMD_CLOSE");
    }

    @Override
    protected final void paintPlaying(Painter painter) {

        String buffer = this.statusText;

        // x is measured with three dots included, so the text stays in place while 0 to 3 dots are
        // added; blinkCount 6 gives 6 % 4 = 2 dots.
        final int x = (ScreenConfig.screenWidth - ScreenConfig.fontSecondary.stringWidth(buffer + "...")) >> 1;

        for (int i = 0; i < (blinkCount % 4); ++i) {
            buffer = buffer + '.';
        }

        painter.setFont(ScreenConfig.fontSecondary);
        painter.setColor(0xFFFFFF);
        painter.drawString(buffer,
                x, (ScreenConfig.screenHeight - ScreenConfig.fontSecondary.getHeight()) >> 1,
                Painter.LEFT | Painter.TOP);
        // Only the close label shows while connecting, because an empty left label is skipped.
        drawSoftKeys(painter, "", "CMD_CLOSE");
    }

    /**
     * Both identity getters return null, so no user name or hash is supplied.
     */
    @Override
    public final String getUserHash() {
        return null;
    }

    @Override
    public final String getUserName() {
        return null;
    }

    @Override
    public final int getScore() {
        return this.score;
    }

    /**
     * The received tables replace the local ones and are saved at once through Session.save().
     */
    @Override
    public final void showScores(String[] names, int[] scores) {
        Session.getInstance().names = names;
        Session.getInstance().scores = scores;
        Session.getInstance().save();
    }

    /**
     * Translates the labels and draws them in the bottom corners, left-aligned at x 1 and
     * right-aligned at the right edge; null or empty keys are skipped.
     */
    private static void drawSoftKeys(Painter painter, String softKeyLeft, String softKeyRight) {
        GameCanvas.clearScreen(painter);
        painter.setFont(ScreenConfig.fontSecondary);
        painter.setColor(ColorUtil.WHITE);
        if (softKeyLeft != null && !softKeyLeft.equals("")) {
            painter.drawString(LocaleManager.translate(softKeyLeft),
                    1, ScreenConfig.screenHeight - 1,
                    Painter.LEFT | Painter.BOTTOM);
        }
        if (softKeyRight != null && !softKeyRight.equals("")) {
            painter.drawString(LocaleManager.translate(softKeyRight),
                    ScreenConfig.screenWidth - 1, ScreenConfig.screenHeight - 1,
                    Painter.RIGHT | Painter.BOTTOM);
        }
    }
}
