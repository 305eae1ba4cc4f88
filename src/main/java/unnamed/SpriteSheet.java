/*
 * Cuts one image into drawable frames. load chooses the layout from resources with the image's
 * base name. A .geo text of column and row counts gives an even grid. A .ebin is read either in
 * the "NIBE" form (rectangles plus sequences that place several rectangles at offsets) or as fixed
 * 12-byte records. With neither file, the whole image is a single frame. Every layout fills the
 * same arrays: frames holds source rectangles, sequences holds the parts to draw for each index,
 * and frameOrder maps a requested index to a sequence. paint remembers the index it drew, and
 * getWidth and getHeight report on that index.
 */
package unnamed;

import java.io.IOException;

public class SpriteSheet {
	
	private GameImage image;
	private int frameCount;
	/**
	 * Maps a requested frame index to a sequence index; each loading constructor fills it with the
	 * identity mapping.
	 */
	private int[] frameOrder;
	/**
	 * Index last given to paint, 0 before any paint; getWidth and getHeight measure this frame.
	 */
	private int currentSequence;
	
	private int drawX, drawY;
	/**
	 * Set only by the grid constructor.
	 */
	private int gridRows, gridColumns;

	/**
	 * Source rectangles in the image; sequence parts refer to them by index.
	 */
	private Bounds[] frames;
	/**
	 * One entry per drawable index, each listing the FrameRef parts drawn for it.
	 */
	private BoundsCalculator[] sequences;
	
	public static SpriteSheet load(String fl) {

		String fl2 = fl;
		String[] terms;
		// Only the last segment that split returns names the resources, so a leading path is
		// dropped.
		if ((terms = ArabicText.split('/', fl2)) != null && terms.length > 0) {
			fl2 = terms[terms.length - 1];
		}

		GameImage img;
		try {
			// A missing or unreadable image prints the trace and makes load return null.
			img = GameImage.loadResource("/" + fl2 + ".png");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		// Load .geo data
		byte[] data = AssetLoader.readBytes("/" + fl2 + ".geo");
		if (data != null) {
			final String s = new String(data);
			final int xPos = s.indexOf(" ");
			
			// Columns come before the first space. trim lets the row count carry a trailing
			// newline, as in "6 1\n".
			final int columns = Integer.parseInt(s.substring(0, xPos));
			final int rows    = Integer.parseInt(s.substring(xPos + 1).trim());
			
			// E.g. "6 1" on an image 180 pixels wide gives six frames, each 30 pixels wide.
			return new SpriteSheet(columns, rows, img);
		}
		
		// Load .ebin
		data = AssetLoader.readBytes("/" + fl2 + ".ebin");
		if (data != null) {
			return new SpriteSheet(img, data);
		}
		
		// Neither .geo nor .ebin. Only image
		return new SpriteSheet(1, 1, img);
	}
	
	private SpriteSheet(GameImage img, byte[] data) {
		
		if (img == null || data == null || data.length < 4) {
			throw new NullPointerException("Sprite: wrong arguments");
		}
		
		String magick = new String(data, 0, 4);
		// Data with the four-byte NIBE tag is read after the tag; any other data is read as
		// 12-byte records from offset 0.
		if (magick.equals("NIBE")) {
			readNibeFormat(data, 4);
		} else {
			// If this returns false because the length is not a multiple of 12, sequences is still
			// null and the loop below throws NullPointerException.
			readFixedFormat(data, 0);
		}
		
		image = img;
		currentSequence = 0;
		
		frameOrder = new int[sequences.length];
		for (int i = 0; i < sequences.length; i++) {
			frameOrder[i] = i;
		}
	}
	
	private SpriteSheet(int cols, int rows, GameImage img) {
		// Frame size is the image size divided by the counts; a count of 0 throws
		// ArithmeticException, and counts that do not divide the image are rejected below.
		this(img, img.image.getWidth() / cols, img.image.getHeight() / rows);
	}
	
	private SpriteSheet(GameImage img, int w, int h) {
		
		if (img == null) {
			throw new NullPointerException();
		}
		if (w <= 0 || h <= 0) {
			throw new IllegalArgumentException();
		}
		
		final int imgW = img.image.getWidth(), imgH = img.image.getHeight();
		// Division round trip: width 100 with frame width 30 gives 3 * 30 = 90, not 100, so it
		// throws.
		if (imgW / w * w != imgW) {
			throw new IllegalArgumentException();
		}
		if (imgH / h * h != imgH) {
			throw new IllegalArgumentException();
		}
		
		image = img;
		
		frameCount = (imgW / w) * (imgH / h);
		currentSequence = 0;
		frames = new Bounds[frameCount];
		sequences = new BoundsCalculator[frameCount];

		frameOrder = new int[frameCount];

		gridRows = imgH / h;
		gridColumns = imgW / w;
		
		for (int r = 0; r < gridRows; r++) {
			for (int c = 0; c < gridColumns; c++) {
				// Row-major numbering: a 3 by 2 grid numbers its top row 0, 1, 2 and its bottom
				// row 3, 4, 5.
				final int index = r * gridColumns + c;
				
				Bounds bounds = new Bounds(this);
				bounds.left = c * w;
				bounds.top  = r * h;
				bounds.width = w;
				bounds.height = h;
				
				FrameRef pair = new FrameRef(this);
				pair.frame = index;
				// A single part at zero offset, so grid frames draw exactly at the point given to
				// paint.
				pair.offsetX = pair.offsetY = 0;
				
				BoundsCalculator seq = new BoundsCalculator(this);
				seq.items = new FrameRef[]{ pair };
				
				frames[index] = bounds;
				sequences[index] = seq;
				frameOrder[index] = index;
			}
		}
	}
	
	private static int readShort(byte[] data, int pos) {
		final int l = data[pos + 0] & 0xFF;
		final int lowBits = data[pos + 1] & 0xFF;
		
		// Big-endian, sign-extended by the short cast: bytes FF DE give -34, which lets offsets be
		// negative.
		return (short) ((l << 8) | (lowBits));
	}
	
	/**
	 * Layout: a count of rectangles, each four shorts (left, top, width, height), then a count of
	 * sequences, each holding a part count and three shorts per part (rectangle index, x and y
	 * offset). Counts are signed, so one above 32767 makes the array size negative; short data
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private boolean readNibeFormat(byte[] data, int pos) {
		
		if (pos >= data.length) return false;
		
		final int frameSize = readShort(data, pos);

		pos += 2;
		
		// Load frame bounding boxes
		this.frames = new Bounds[frameSize];
		
		for (int i = 0; i < frames.length; i++) {
			Bounds b = new Bounds(this);
			b.left = readShort(data, pos);
			b.top = readShort(data, pos + 2);
			b.width = readShort(data, pos + 4);
			b.height = readShort(data, pos + 6);
			pos += 8;
			
			this.frames[i] = b;
		}
		
		// Load frame sets
		frameCount = readShort(data, pos);
		pos += 2;
		
		this.sequences = new BoundsCalculator[frameCount];
		for (int i = 0; i < frameCount; i++) {
			final int nParts = readShort(data, pos);
			pos += 2;
			
			// Load parts
			FrameRef[] parts = new FrameRef[nParts];
			for (int p = 0; p < nParts; p++) {
				FrameRef pp = new FrameRef(this);
				// Not range-checked here; a bad rectangle index fails only when paint uses it.
				pp.frame = readShort(data, pos);
				pp.offsetX = readShort(data, pos + 2);
				pp.offsetY = readShort(data, pos + 4);
				pos += 6;
				
				parts[p] = pp;
			}
			
			// Define a sequence
			this.sequences[i] = new BoundsCalculator(this);
			this.sequences[i].items = parts;
		}
		
		return true;
	}
	
	private boolean readFixedFormat(byte[] data, int pos) {
		
		// Any other length returns false and leaves frames and sequences untouched.
		if (data.length % 12 != 0) return false;
		
		final int n = data.length / 12;

		frameCount = n;
		this.frames = new Bounds[n];
		this.sequences = new BoundsCalculator[n];
		
		for (int i = 0; i < n; i++) {
			Bounds bounds = new Bounds(this);
			bounds.left   = readShort(data, pos);
			bounds.top    = readShort(data, pos + 2);
			bounds.width  = readShort(data, pos + 4);
			bounds.height = readShort(data, pos + 6);
			
			FrameRef pair = new FrameRef(this);
			// Record i pairs rectangle i with the offset stored in its last four bytes.
			pair.frame = i;
			pair.offsetX = readShort(data, pos + 8);
			pair.offsetY = readShort(data, pos + 10);
			
			BoundsCalculator seq = new BoundsCalculator(this);
			seq.items = new FrameRef[]{ pair };
			
			frames[i] = bounds;
			sequences[i] = seq;
			
			pos += 12;
		}
		return true;
	}
	
	/**
	 * Draws each part of the sequence that frameOrder maps seq to: the part's rectangle is cut
	 * from the image and placed at (x, y) plus the part's offset. A seq outside frameOrder throws.
	 */
	public final void paint(Painter g, int x, int y, int seq) {
		
		this.drawX = x;
		this.drawY = y;
		this.currentSequence = seq;

		final BoundsCalculator fs = this.sequences[this.frameOrder[this.currentSequence]];
		
		for (int i = 0; i < fs.items.length; i++) {
			final FrameRef pair = fs.items[i];
			final Bounds b = this.frames[pair.frame];
			
			final int destX = this.drawX + pair.offsetX;
			final int destY = this.drawY + pair.offsetY;
			
			g.drawImageClipped(this.image, b.left, b.top, b.width, b.height, destX, destY);
		}
	}
	
	public final int getWidth() {
		return getFrameWidth(currentSequence);
	}
	
	public final int getHeight() {
		return getFrameHeight(currentSequence);
	}
	
	/**
	 * Size and position come from the mapped sequence's getBounds rather than from frames
	 * directly.
	 */
	public final int getFrameWidth(int frame) {
		return sequences[frameOrder[frame]].getBounds().width;
	}
	
	public final int getFrameHeight(int frame) {
		return sequences[frameOrder[frame]].getBounds().height;
	}
	
	public final int getFrameOffsetX(int frame) {
		return sequences[frameOrder[frame]].getBounds().left;
	}
	
	public final int getFrameOffsetY(int frame) {
		return sequences[frameOrder[frame]].getBounds().top;
	}
	
	/**
	 * Leaves every array null, so paint and the size getters throw on such a sheet until they are
	 * filled.
	 */
	public SpriteSheet() {}
	
	/**
	 * Returns the array itself, so changes made through it show in the sheet.
	 */
	static Bounds[] getFrames(SpriteSheet f) {
		return f.frames;
	}
	
	// Utilities
	
	public static void drawAligned(Painter g, int left, int mid, int right) {
		
		GameCanvas.clearScreen(g);

		switch (left) {
			case -1: break;
			default: {
				int y = GameCanvas.getScreenHeight() - ResourceLoader.getInstance().commandsImage.getFrameHeight(left) - 1;
				ResourceLoader.getInstance().commandsImage.paint(g, 1, y, left);
				break;
			}
		}
		switch (mid) {
			case -1: break;
			default: {
				int x = (GameCanvas.getScreenWidth() - ResourceLoader.getInstance().commandsImage.getFrameWidth(mid)) >> 1;
				int y = GameCanvas.getScreenHeight() - ResourceLoader.getInstance().commandsImage.getFrameHeight(mid) - 1;
				ResourceLoader.getInstance().commandsImage.paint(g, x, y, mid);
				break;
			}
		}
		switch (right) {
			case -1: break;
			default: {
				int x = GameCanvas.getScreenWidth() - ResourceLoader.getInstance().commandsImage.getFrameWidth(right) - 1;
				int y = GameCanvas.getScreenHeight() - ResourceLoader.getInstance().commandsImage.getFrameHeight(right) - 1;
				ResourceLoader.getInstance().commandsImage.paint(g, x, y, right);
				break;
			}
		}
	}
	
	public static void drawDigits(Painter g, String s, int x, int y) {
		SpriteSheet numbers = ResourceLoader.getInstance().numbersImage;
		for (int i = 0; i < s.length(); i++) {
			// Each character is parsed as a digit and used as the frame index, so '7' draws frame
			// 7 and a non-digit throws NumberFormatException.
			numbers.paint(g, x, y, Integer.parseInt("" + s.charAt(i)));
			// advance by the width of the digit just drawn
			x += numbers.getWidth();
		}
	}
}
