/*
 * Wraps a platform media player, created from a stream and MIME type, in MediaPlayer, and turns
 * any creation failure into a GameException with the original message.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static MediaPlayer createPlayer(InputStream input, String mimeType) {
        try {
            return new MediaPlayer(Manager.createPlayer(input, mimeType));
        } catch (Exception e) {
            throw new GameException(e.getMessage());
        }
    }
}
