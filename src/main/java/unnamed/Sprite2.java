package unnamed;

public final class Sprite2 {
	public Sprite3 owner = null;
	public int index = -1;
	public boolean flag = false;

	public int x;
	public int y;
	public int width;
	public int id = 0;
	public final TextFont kind;

	public Sprite2(int i, Sprite3 owner) {
		this(i, -1, owner);
	}

	private Sprite2(int i, int i2, Sprite3 owner) {
		this.owner = owner;
		this.id = i;
		this.index = -1;
		this.width = owner.getFrameWidth(i);
		owner.getFrameHeight(i);
		this.kind = ScreenConfig.fontPrimary;
	}
}
