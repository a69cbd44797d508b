/**
 * Mirrors the output of child 0. Both the monochrome and colour paths read source row
 * TextureGrid.heightMask - row when mirrorY is set and copy columns in reverse order when reverseX
 * is set, and they recompute only rows that their cache marks dirty. Both flags start true, and
 * decodeSetting can change them along with the inherited monochrome flag.
 */
final class FlipTextureOperation extends TextureOperation {
	static int decodeSettingCalls;
	static int getPixelRowCalls;
	static int unusedCounter;
	private boolean mirrorY;
	static int spareCounter;
	static boolean unusedFlag;
	static int[] cachedRow = null;
	private boolean reverseX = true;
	static int reserveCounter;
	static int getPixelRowsCalls;
	static Cache2 pixelCache;

	static {
		pixelCache = new Cache2(27, 4);
	}

	@Override
	final void decodeSetting(int setting, Streams stream, boolean skip) {
		decodeSettingCalls++;
		// When skip is true nothing is read. Otherwise setting 0 sets reverseX, 1 sets mirrorY and
		// 2 sets monochrome, each true only for a byte of 1.
		if (!skip) {
			int index = setting;
			if (index == 0) {
				reverseX = ~stream.readUByte((byte) 64) == -2;
			} else if (~index == -2) {
				mirrorY = ~stream.readUByte((byte) 64) == -2;
			} else if (~index == -3)
				monochrome = stream.readUByte((byte) 64) == 1;
		}
	}

	public static void clearCache(int guard) {
		cachedRow = null;
		pixelCache = null;
		if (guard != -23103)
			clearCache(-31);
	}

	@Override
	final int[][] getColourOutput(int row, byte guard) {
		getPixelRowsCalls++;
		if (guard >= -47)
			getMonochromeOutput(false, 127);
		int[][] rows = colourRowCache.getRow(row, (byte) -74);
		if (colourRowCache.dirty) {
			// With mirrorY the source row is TextureGrid.heightMask - row, so row 0 reads the last row.
			int[][] source = getChildRows(0, mirrorY ? -row + TextureGrid.heightMask : row, 29179);
			int[] sourceRed = source[0];
			int[] sourceGreen = source[1];
			int[] sourceBlue = source[2];
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			int x;
			if (reverseX) {
				for (x = 0; ~x > ~AsyncRequestWorker.pendingState; x++) {
					// Column x reads column lockCount - x, so column 0 takes column lockCount.
					red[x] = sourceRed[-x + LocDefinition.lockCount];
					green[x] = sourceGreen[-x + LocDefinition.lockCount];
					blue[x] = sourceBlue[LocDefinition.lockCount - x];
				}
			} else {
				for (x = 0; ~x > ~AsyncRequestWorker.pendingState; x++) {
					red[x] = sourceRed[x];
					green[x] = sourceGreen[x];
					blue[x] = sourceBlue[x];
				}
			}
		}
		return rows;
	}

	@Override
	final int[] getMonochromeOutput(boolean valid, int row) {
		getPixelRowCalls++;
		int[] out = monoRowCache.getRow(0, row);
		if (!valid)
			decodeSetting(35, null, false);
		if (monoRowCache.dirty) {
			int[] source = getChildRow(mirrorY ? -row + TextureGrid.heightMask : row, -1150480797, 0);
			if (reverseX) {
				for (int i = 0; i < AsyncRequestWorker.pendingState; i++)
					out[i] = source[-i + LocDefinition.lockCount];
			} else
				ArrayCopier.copy(source, 0, out, 0, AsyncRequestWorker.pendingState);
		}
		return out;
	}

	public FlipTextureOperation() {
		super(1, false);
		mirrorY = true;
	}
}
