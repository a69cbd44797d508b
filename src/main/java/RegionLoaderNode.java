/**
 * An ellipse of the shape texture operation (shape type 1): its centre and its horizontal and
 * vertical radii, then its outline and fill colours.
 */
final class RegionLoaderNode extends TextureShape {
	private int centerX;
	private int centerY;
	private int radiusX;
	private int radiusY;

	private RegionLoaderNode(int centerX, int centerY, int radiusX, int radiusY, int outline, int fill) {
		super(outline, fill);
		this.centerX = centerX;
		this.centerY = centerY;
		this.radiusX = radiusX;
		this.radiusY = radiusY;
	}

	static final RegionLoaderNode decodeType1(boolean flag, Streams stream) {
		int centerX = stream.readUShort((byte) 64);
		int centerY = stream.readUShort((byte) 64);
		int radiusX = stream.readUShort((byte) 64);
		int radiusY = stream.readUShort((byte) 64);
		int outline = stream.readInt(-16516);
		int fill = stream.readInt(-16516);
		return new RegionLoaderNode(centerX, centerY, radiusX, radiusY, outline, fill);
	}

	@Override
	final void drawWidthScaled(int guard, int height, int width) {
		int x = scale(centerX, width);
		int y = scale(centerY, height);
		int rx = scale(radiusX, width);
		int ry = scale(radiusY, height);
		// Enough steps round the ellipse that neighbouring points are at most a pixel apart.
		int steps = 8 * (rx > ry ? rx : ry) + 8;
		// Starts at angle 0, the point to the right of the centre.
		int lastX = x + rx;
		int lastY = y;
		for (int step = 1; step <= steps; step++) {
			// step goes up to steps, so the last point comes back to angle 2 pi at (x + rx, y) and
			// closes the ellipse.
			double angle = 6.283185307179586 * step / steps;
			int nextX = x + (int) Math.round(rx * Math.cos(angle));
			int nextY = y + (int) Math.round(ry * Math.sin(angle));
			drawLine(widthMultiplier, lastX, lastY, nextX, nextY);
			lastX = nextX;
			lastY = nextY;
		}
	}

	@Override
	final void drawScaled(int width, int guard, int height) {
		// The fill goes first and the outline on top, so the outline colour wins at the edge.
		drawHeightScaled(height, width, guard);
		drawWidthScaled(guard, height, width);
	}

	@Override
	final void drawHeightScaled(int height, int width, int guard) {
		int x = scale(centerX, width);
		int y = scale(centerY, height);
		int rx = scale(radiusX, width);
		int ry = scale(radiusY, height);
		// With ry 0 there are no rows to fill, and the division below needs ry above 0.
		if (ry <= 0)
			return;
		for (int dy = -ry; dy <= ry; dy++) {
			// The half width at row dy: rx 10, ry 10 and dy 6 give 10 * sqrt(1 - 0.36) = 8.
			int halfSpan = (int) (rx * Math.sqrt(1.0 - (double) (dy * dy) / (ry * ry)));
			fillRow(heightMultiplier, x - halfSpan, x + halfSpan + 1, y + dy);
		}
	}
}
