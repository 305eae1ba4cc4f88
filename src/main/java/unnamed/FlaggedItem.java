/*
 * Single-line text field for a keypad, where digit keys become characters by multi-tap. A pending
 * character is committed when another key is pressed, when the text is read, or after a second
 * without input. Bit 1 of flags marks editing: handleKey and the backspace in softKeyRight act
 * only in that state, and fire toggles it. paint() also drives the commit timeout and
 * the cursor blink, so it must keep being called for pending characters to settle. mode 1 takes
 * digits, modes 0 and 2 take letters, and mode 2 shows only asterisks.
 */
package unnamed;

public final class FlaggedItem extends Label {

    /**
     * Multi-tap letters per key index; repeated presses of key 2 cycle A, B, C, 2 and back to A.
     */
    private static final String[] KEY_LETTERS = new String[]{
        " 0", "-1", "ABC2", "DEF3",
        "GHI4", "JKL5", "MNO6", "PQRS7",
        "TUV8", "WXYZ9"
    };
    private static final String[] KEY_DIGITS
            = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public int flags = 0x0;
    private int mode = 0;
    private String title = "";
    private StringBuffer buffer = null;
    /**
     * Commits beyond this length are dropped, but the StringBuffer itself is not limited, so
     * setText can store a longer string.
     */
    private final int maxLength;
    /**
     * Key index, 0 to 9, of the character still being cycled, or -1 when nothing is pending.
     * handleKey uses keyCode directly as this index.
     */
    private int pendingKey = -1;
    private int pendingIndex = -1;
    private boolean cursorVisible = true;
    private long lastCommitTime = 0L;
    private long lastBlinkTime = 0L;

    public FlaggedItem(final String key, final String title, final int mode, final int maxLength) {
        super(key);
        this.mode = mode;
        this.buffer = new StringBuffer(maxLength);
        this.maxLength = maxLength;
        this.title = title;
    }

    /**
     * A non-empty text replaces the buffer, while null or empty clears it. A pending character is
     * kept and still appended on the next commit.
     */
    public final void setText(final String text) {
        if ((text != null) && (text.length() > 0)) {
            this.buffer = new StringBuffer(text);
        } else {
            this.buffer.setLength(0);
        }
    }

    public final String getText() {
        // Commits any pending character first, so reading the text finalises the letter being
        // cycled.
        this.commitPending();
        if ((this.buffer == null) || (this.buffer.length() <= 0)) {
            return "";
        }
        return this.buffer.toString();
    }

    /**
     * Appends the pending character from the current mode's table and clears the pending state.
     * When the buffer is full the character is discarded, and with no pending key nothing changes.
     */
    private void commitPending() {
        if ((this.pendingKey < 0) || (this.pendingIndex < 0)) {
            return;
        }
        if (this.buffer.length() < this.maxLength) {
            switch (this.mode) {
                case 1:
                    this.buffer.append(KEY_DIGITS[this.pendingKey].charAt(this.pendingIndex));
                    break;
                case 0:
                case 2:
                    this.buffer.append(KEY_LETTERS[this.pendingKey].charAt(this.pendingIndex));
                    break;
                default:
                    break;
            }
        }
        this.pendingKey = -1;
        this.pendingIndex = -1;
    }

    @Override
    public final boolean moveUp() {
        if ((this.flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean moveDown() {
        if ((this.flags & 1) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Ignored unless editing. In letter modes the same key advances the cycle and wraps, while a
     * different key commits the old character and starts at index 0; e.g. keys 2, 2, 3 give B
     * committed and D pending. In digit mode the character is committed at once. Every handled key
     * restarts the commit timeout.
     */
    @Override
    public final boolean handleKey(final int keyCode) {
        if ((this.flags & 1) == 0) {
            return false;
        }
        switch (this.mode) {
            case 0:
            case 2:
                if (keyCode == this.pendingKey) {
                    this.pendingIndex++;
                    if (this.pendingIndex >= KEY_LETTERS[this.pendingKey].length()) {
                        this.pendingIndex = 0;
                    }
                } else {
                    this.commitPending();
                    this.pendingKey = keyCode;
                    this.pendingIndex = 0;
                }
                break;
            case 1:
                this.pendingKey = keyCode;
                this.pendingIndex = 0;
                this.commitPending();
                break;
            default:
                break;
        }
        /* key timeout (commit) timer */
        this.lastCommitTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Toggles editing rather than following enable. When not editing, it always starts editing;
     * when editing, true commits and stops, and false leaves everything unchanged.
     */
    @Override
    public final boolean fire(final boolean enable) {
        if ((this.flags & 1) == 0) {
            this.flags |= 1;
        } else if (enable) {
            this.commitPending();
            this.flags &= ~1;
        }
        return true;
    }

    /**
     * Delegates to softKeyRight, so each call performs a backspace while editing.
     */
    @Override
    public final boolean back() {
        return this.softKeyRight();
    }

    /**
     * Delegates to fire(true), so each call toggles editing.
     */
    @Override
    public final boolean softKeyLeft() {
        return this.fire(true);
    }

    /**
     * Backspace: while editing, discards a pending character if there is one, otherwise removes
     * the last committed character. It returns false only when not editing.
     */
    @Override
    public final boolean softKeyRight() {
        if ((this.flags & 1) == 0) {
            return false;
        }
        if ((this.pendingKey >= 0) && (this.pendingIndex >= 0)) {
            this.pendingKey = -1;
            this.pendingIndex = -1;
        } else {
            if (this.buffer.length() > 0) {
                this.buffer.setLength(this.buffer.length() - 1);
            }
        }
        return true;
    }

    /**
     * Reserves two font heights; paint() places a one-line box half a line down and draws the
     * title just above it.
     */
    @Override
    protected final void computeHeight() {
        this.textHeight = (ScreenConfig.fontPrimary.getHeight() << 1);
    }

    /**
     * Fixed width of fifteen '0' characters, whatever the content.
     */
    @Override
    protected final void computeWidth() {
        this.textWidth = ScreenConfig.fontPrimary.stringWidth("000000000000000");
    }

    @Override
    public final void paint(final Painter painter, final boolean highlighted) {
        // Commits a pending character one second after the last key, then restarts the timer.
        if (System.currentTimeMillis() > this.lastCommitTime + 1000L) {
            this.commitPending();
            this.lastCommitTime = System.currentTimeMillis();
        }
        // Flips the cursor every 250 ms, so repeated paint calls drive the blink.
        if (System.currentTimeMillis() > this.lastBlinkTime + 250L) {
            this.lastBlinkTime = System.currentTimeMillis();
            this.cursorVisible = !this.cursorVisible;
        }

        final int xPos = this.x;
        // textHeight is twice the font height, so this places the box half a line below y.
        final int yPos = this.y + ((this.textHeight - ScreenConfig.fontPrimary.getHeight()) >> 1);
        /* title ----> */
        painter.setFont(ScreenConfig.fontPrimary);
        painter.setColor(0xFFFFFF);
        if ((this.title != null) && (this.title.length() > 0)) {
            painter.drawString(LocaleManager.translate(this.title) + ":", xPos + (this.textWidth >> 1), yPos - 2, Painter.HCENTER | Painter.BOTTOM);
        }
        // Box: a translucent black fill at alpha 0xA0 inside a double frame, yellow when
        // highlighted and grey otherwise.
        painter.fillRectAlpha(xPos, yPos, this.textWidth, this.textHeight >> 1, 0xA0, 0x0);
        if (highlighted) {
            painter.setColor(0xFFCC00);
        } else {
            painter.setColor(0x808080);
        }
        painter.drawRect(xPos, yPos, this.textWidth, this.textHeight >> 1);
        painter.drawRect(xPos - 1, yPos - 1, this.textWidth + 2, (this.textHeight >> 1) + 2);

        /* pendingKey ----> */
        StringBuffer zString = new StringBuffer(this.buffer.toString());
        // While highlighted and editing, the text is masked in mode 2 and, on visible blink
        // phases, followed by the pending character or a '|' cursor. Outside editing, an empty
        // field shows its translated key as a placeholder.
        if (highlighted && ((this.flags & 1) != 0)) {
            if (zString.length() <= 0) {
                zString = new StringBuffer("");
            } else if (this.mode == 2) {
                /* password mode */
                zString = new StringBuffer("");
                for (int j = 0; j < this.buffer.length(); ++j) {
                    zString.append('*');
                }
            }
            if (this.cursorVisible) {
                if ((this.pendingKey >= 0) && (this.pendingIndex >= 0)) {
                    switch (this.mode) {
                        case 1:
                            zString.append(KEY_DIGITS[this.pendingKey].charAt(this.pendingIndex));
                            break;
                        case 0:
                        case 2:
                            zString.append(KEY_LETTERS[this.pendingKey].charAt(this.pendingIndex));
                            break;
                        default:
                            break;
                    }
                } else {
                    zString.append('|');
                }
            }
        } else if (zString.length() <= 0) {
            zString = new StringBuffer(LocaleManager.translate(this.textKey));
        } else if (this.mode == 2) { /* password mode */

            zString = new StringBuffer("");
            for (int i = 0; i < this.buffer.length(); ++i) {
                zString.append('*');
            }
        }
        painter.drawString(zString.toString(), this.x + 5, yPos, Painter.LEFT | Painter.TOP);
    }
}
