/**
 * A polygon of the shape texture operation (shape type 3): a byte giving the number of corners,
 * each corner's x and y, then its outline and fill colours. The fill takes the pixels whose
 * centres lie inside by the even-odd rule.
 */
final class RegionLoaderToolkit extends TextureShape {
	private int[] xs;
	private int[] ys;

	private RegionLoaderToolkit(int[] xs, int[] ys, int outline, int fill) {
		super(outline, fill);
		this.xs = xs;
		this.ys = ys;
	}

	static final RegionLoaderToolkit decodeType3(int guard, Streams stream) {
		int count = stream.readUByte((byte) 64);
		int[] xs = new int[count];
		int[] ys = new int[count];
		for (int i = 0; i < count; i++) {
			xs[i] = stream.readUShort((byte) 64);
			ys[i] = stream.readUShort((byte) 64);
		}
		int outline = stream.readInt(-16516);
		int fill = stream.readInt(-16516);
		return new RegionLoaderToolkit(xs, ys, outline, fill);
	}

	@Override
	final void drawWidthScaled(int guard, int height, int width) {
		for (int i = 0; i < xs.length; i++) {
			// Wraps to corner 0 so that the last edge closes the polygon.
			int next = (i + 1) % xs.length;
			drawLine(widthMultiplier, scale(xs[i], width), scale(ys[i], height), scale(xs[next], width),
					scale(ys[next], height));
		}
	}

	@Override
	final void drawScaled(int width, int guard, int height) {
		drawHeightScaled(height, width, guard);
		drawWidthScaled(guard, height, width);
	}

	@Override
	final void drawHeightScaled(int height, int width, int guard) {
		int count = xs.length;
		// Fewer than three corners enclose no area, so a polygon like that gets only its outline.
		if (count < 3)
			return;
		// Each edge crosses a row at most once, so count slots are enough.
		int[] crossings = new int[count];
		for (int row = 0; row < height; row++) {
			// The row's centre in texture units, and where each edge crosses it.
			int y = (2 * row + 1 << 12) / (2 * height);
			int found = 0;
			for (int i = 0; i < count; i++) {
				int next = (i + 1) % count;
				int y0 = ys[i];
				int y1 = ys[next];
				// The test is half open, so a corner on the row counts for one edge only; a
				// horizontal edge never matches, so y1 - y0 is never 0 below.
				if (y0 <= y && y < y1 || y1 <= y && y < y0) {
					// The product is taken as a long because both differences can reach 65535,
					// which would overflow an int.
					int x = xs[i] + (int) ((long) (y - y0) * (xs[next] - xs[i]) / (y1 - y0));
					crossings[found++] = x;
				}
			}
			// Sorted so that consecutive pairs bound the inside spans by the even-odd rule.
			java.util.Arrays.sort(crossings, 0, found);
			// An odd crossing left over starts no span.
			for (int i = 0; i + 1 < found; i += 2) {
				// Pixel x is inside when its centre, (2x + 1) / 2, lies between the crossings.
				int from = (crossings[i] * width * 2 / 4096 + 1) / 2;
				int to = (crossings[i + 1] * width * 2 / 4096 + 1) / 2;
				fillRow(heightMultiplier, from, to, row);
			}
		}
	}
}
