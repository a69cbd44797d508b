/**
 * A line of the shape texture operation (shape type 2): its two ends, then its colour. A line has
 * an outline only.
 */
final class RegionLoaderEntity extends TextureShape {
	private int startX;
	private int startY;
	private int endX;
	private int endY;

	private RegionLoaderEntity(int startX, int startY, int endX, int endY, int colour) {
		// -1 takes the fill slot, since a line has nothing to fill.
		super(colour, -1);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	static final RegionLoaderEntity decodeType2(Streams stream, byte guard) {
		int startX = stream.readUShort((byte) 64);
		int startY = stream.readUShort((byte) 64);
		int endX = stream.readUShort((byte) 64);
		int endY = stream.readUShort((byte) 64);
		int colour = stream.readInt(-16516);
		return new RegionLoaderEntity(startX, startY, endX, endY, colour);
	}

	@Override
	final void drawWidthScaled(int guard, int height, int width) {
		// Both ends are scaled on their own axis, so the line stretches with the texture's width
		// and height.
		drawLine(widthMultiplier, scale(startX, width), scale(startY, height), scale(endX, width),
				scale(endY, height));
	}

	@Override
	final void drawScaled(int width, int guard, int height) {
		// Only the outline is drawn, because drawHeightScaled is empty for a line.
		drawWidthScaled(guard, height, width);
	}

	@Override
	final void drawHeightScaled(int height, int width, int guard) {
	}
}
