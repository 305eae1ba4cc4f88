/*
 * Holds one wagon's drawing state: a sheet frame, its width read from that frame when built, its
 * position, a selection flag and an answer index that starts at -1.
 */
package unnamed;

public final class TrainCar {
	public SpriteSheet owner = null;
	public int answer = -1;
	public boolean selected = false;

	public int x;
	public int y;
	public int width;
	public int frame = 0;
	public final TextFont font;

	public TrainCar(int i, SpriteSheet owner) {
		this(i, -1, owner);
	}

	private TrainCar(int i, int i2, SpriteSheet owner) {
		this.owner = owner;
		this.frame = i;
		this.answer = -1;
		this.width = owner.getFrameWidth(i);
		this.font = ScreenConfig.fontPrimary;
	}
}
