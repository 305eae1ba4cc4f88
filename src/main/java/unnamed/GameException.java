package unnamed;

import javax.microedition.media.MediaException;

public final class GameException extends MediaException {

	public GameException() {
		super();
	}

	public GameException(String s) {
		super(s);
	}
}
