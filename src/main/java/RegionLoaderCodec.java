/**
 * A rectangle of the shape texture operation (shape type 0): its corners, then its outline and
 * fill colours.
 */
final class RegionLoaderCodec extends TextureShape {
	private int left;
	private int top;
	private int right;
	private int bottom;

	private RegionLoaderCodec(int left, int top, int right, int bottom, int outline, int fill) {
		super(outline, fill);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	static final RegionLoaderCodec decodeType0(boolean flag, Streams stream) {
		int left = stream.readUShort((byte) 64);
		int top = stream.readUShort((byte) 64);
		int right = stream.readUShort((byte) 64);
		int bottom = stream.readUShort((byte) 64);
		int outline = stream.readInt(-16516);
		int fill = stream.readInt(-16516);
		return new RegionLoaderCodec(left, top, right, bottom, outline, fill);
	}

	@Override
	final void drawWidthScaled(int guard, int height, int width) {
		int x0 = scale(left, width);
		int y0 = scale(top, height);
		// The outline runs on the last pixel inside the rectangle, one before the scaled right and
		// bottom edges, which the fill leaves out.
		int x1 = scale(right, width) - 1;
		int y1 = scale(bottom, height) - 1;
		drawLine(widthMultiplier, x0, y0, x1, y0);
		drawLine(widthMultiplier, x0, y1, x1, y1);
		drawLine(widthMultiplier, x0, y0, x0, y1);
		drawLine(widthMultiplier, x1, y0, x1, y1);
	}

	@Override
	final void drawScaled(int width, int guard, int height) {
		// The fill goes first and the outline on top, so the outline colour wins where they meet.
		drawHeightScaled(height, width, guard);
		drawWidthScaled(guard, height, width);
	}

	@Override
	final void drawHeightScaled(int height, int width, int guard) {
		int x0 = scale(left, width);
		int x1 = scale(right, width);
		// Rows run from the scaled top up to, but not including, the scaled bottom.
		for (int row = scale(top, height); row < scale(bottom, height); row++)
			fillRow(heightMultiplier, x0, x1, row);
	}
}
