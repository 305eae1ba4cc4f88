/*
 * Singleton holding a ten-entry high-score table sorted from highest to lowest, plus the static
 * soundEnabled flag set at the startup prompt. save() writes the table out through PrefsStore.
 */
package unnamed;

import java.util.Vector;

public final class Session {

    private static Session instance = null;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
    public String[] names = null;
    public int[] scores = null;
    public static boolean soundEnabled;

    public Session() {
        this.names = new String[10];
        this.scores = new int[this.names.length];
    }

    /**
     * Inserts before the first lower score, shifting the rest down and dropping the last entry, so
     * a tie goes after equal scores. With scores 50, 30, 0 and so on, adding 30 lands at index 2.
     * Non-positive scores, and scores no higher than any entry, return false.
     */
    public final boolean addScore(final String name, final int score) {
        if (score <= 0) {
            return false;
        }
        for (int i = 0; i < this.names.length; ++i) {
            if (score > this.scores[i]) {
                for (int j = this.names.length - 1; j > i; --j) {
                    this.names[j] = this.names[j - 1];
                    this.scores[j] = this.scores[j - 1];
                }
                this.names[i] = name;
                this.scores[i] = score;
                return true;
            }
        }
        return false;
    }

    public final void save() {
        // Both lists hold strings: null names become empty strings and scores their decimal text,
        // stored under the keys names and scores.
        final Vector names = new Vector(this.names.length);
        final Vector scores = new Vector(this.names.length);
        for (int i = 0; i < this.names.length; ++i) {
            names.addElement((this.names[i] != null) ? this.names[i] : "");
            scores.addElement("" + this.scores[i]);
        }

        PrefsStore.getInstance().putVector(names, "names");
        PrefsStore.getInstance().putVector(scores, "scores");
    }
}
