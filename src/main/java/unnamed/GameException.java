/*
 * Unchecked exception for game errors, created with or without a message.
 */
package unnamed;

public final class GameException extends RuntimeException {

	public GameException() {
		super();
	}

	public GameException(String s) {
		super(s);
	}
}
