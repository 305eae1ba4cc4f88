/*
 * Computes once, then caches in bounds, the smallest rectangle that covers every frame in items at
 * its offset, with frame sizes taken from the owner's frame table. Each item adds its two
 * horizontal edges to xs and its two vertical edges to ys, and the box is the min and max over
 * those edges. items must be set before the first getBounds call; later calls return the cached
 * result.
 */
package unnamed;

final class BoundsCalculator {
	public FrameRef[] items;
	private Bounds bounds;
	private int[] xs;
	private int[] ys;
	private final SpriteSheet owner;

	BoundsCalculator(SpriteSheet owner) {
		this.owner = owner;
	}

	public final Bounds getBounds() {
		if( this.bounds == null ) {
			// Two slots per item: slot 2k holds item k's start edge and slot 2k+1 its end edge,
			// for example offsetX 3 with width 10 gives 3 and 13.
			this.xs = new int[this.items.length << 1];
			this.ys = new int[this.items.length << 1];
			for (int index = 0; index < this.items.length << 1; index += 2) {
				FrameRef frameRef = this.items[index / 2];
				Bounds frameBounds = SpriteSheet.getFrames(owner)[frameRef.frame];
				this.xs[index] = frameRef.offsetX;
				this.xs[index + 1] = frameRef.offsetX + frameBounds.width;
				this.ys[index] = frameRef.offsetY;
				this.ys[index + 1] = frameRef.offsetY + frameBounds.height;
			}
			// Starting from the extreme int values lets the first edge seen set both the minimum
			// and the maximum.
			int minX = Integer.MAX_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int maxY = Integer.MIN_VALUE;
			for (int index = 0; index < this.xs.length; index++) {
				int x = this.xs[index];
				minX = Math.min(minX, x);
				maxX = Math.max(maxX, x);
				int y = this.ys[index];
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
			}
			// Items at x 0 width 8 and x 5 width 10 give edges 0, 8, 5 and 15, so minX is 0 and
			// the width is 15.
			this.bounds = new Bounds(minX, minY, maxX - minX, maxY - minY);
		}
		return this.bounds;
	}
}
