/**
 * Texture operation that clamps each pixel of its first input between a lower and an upper limit,
 * 0 and 4096 unless settings change them. decodeSetting reads the limits and the monochrome flag
 * from a stream. Each output method takes its cached row first. Only when the cache marks that row
 * dirty does it pull the child row and write the clamped values into the cached arrays, which it
 * returns. Static counters record how often each method runs.
 */
final class ClampTextureOperation extends TextureOperation {
	private int upperLimit = 4096;
	private int lowerLimit = 0;
	static long lastValue;
	static int readCount;
	static int getPixelsCount;
	static Cache cache = new Cache(85, 0);
	static int filterCount;

	@Override
	final void decodeSetting(int opcode,Streams stream,boolean flag) {
		readCount++;
		if(flag) {
			upperLimit = -113;
		}
		// Opcode 0 reads the lower limit and opcode 1 the upper limit. Opcode 2 sets monochrome
		// when the byte read is 1. Any other opcode reads nothing.
		int code = opcode;
		if (~code != -1) {
			if (~code != -2) {
				if (code == 2) {
					monochrome = ~stream.readUByte((byte) 64) == -2;
				}
				return;
			}
			upperLimit = stream.readUShort((byte) 8);
			return;
		}
		lowerLimit = stream.readUShort((byte) 27);
	}

	public static void releaseStatics(int i) {
		cache = null;
		if (i > -101) {
			releaseStatics(24);
		}
	}

	@Override
	final int[] getMonochromeOutput(boolean enabled,int i) {
		getPixelsCount++;
		// The row is fetched from the cache before the enabled check, so it is fetched even when
		// null is returned.
		int[] ss = monoRowCache.getRow(0, i);
		if (!enabled) {
			return null;
		}
		if (monoRowCache.dirty) {
			int[] input = getChildRow(i, -1150480797, 0);
			// Runs x from 0 up to pendingState - 1. With limits 0 and 4096, the inputs -5, 100 and
			// 5000 become 0, 100 and 4096.
			for (int x = 0; ~AsyncRequestWorker.pendingState < ~x; x++) {
				int value = input[x];
				if (value < lowerLimit) {
					ss[x] = lowerLimit;
				} else if (~value >= ~upperLimit) {
					ss[x] = value;
				} else {
					ss[x] = upperLimit;
				}
			}
			return ss;
		}
		return ss;
	}

	@Override
	final int[][] getColourOutput(int index,byte cacheIndex) {
		filterCount++;
		if (cacheIndex >= -47) {
			lastValue = 25L;
		}
		int[][] source = colourRowCache.getRow(index, (byte) -74);
		if (colourRowCache.dirty) {
			int[][] filtered = getChildRows(0, index, 29179);
			int[] redChannel = filtered[0];
			int[] greenChannel = filtered[1];
			int[] alphaChannel = filtered[2];
			int[] redChannelOriginal = source[0];
			int[] greenChannelOriginal = source[1];
			int[] alphaChannelOriginal = source[2];
			// Each of the three channels is clamped the same way as the monochrome row, writing
			// into the cached arrays in place.
			for (int pixel = 0; ~AsyncRequestWorker.pendingState < ~pixel; pixel++) {
				int firstPixel = redChannel[pixel];
				int secondPixel = greenChannel[pixel];
				int thirdPixel = alphaChannel[pixel];
				if (~lowerLimit >= ~firstPixel) {
					if (firstPixel > upperLimit) {
						redChannelOriginal[pixel] = upperLimit;
					} else {
						redChannelOriginal[pixel] = firstPixel;
					}
				} else {
					redChannelOriginal[pixel] = lowerLimit;
				}
				if (secondPixel >= lowerLimit) {
					if (upperLimit >= secondPixel) {
						greenChannelOriginal[pixel] = secondPixel;
					} else {
						greenChannelOriginal[pixel] = upperLimit;
					}
				} else {
					greenChannelOriginal[pixel] = lowerLimit;
				}
				if (~thirdPixel <= ~lowerLimit) {
					if (~thirdPixel < ~upperLimit) {
						alphaChannelOriginal[pixel] = upperLimit;
					} else {
						alphaChannelOriginal[pixel] = thirdPixel;
					}
				} else {
					alphaChannelOriginal[pixel] = lowerLimit;
				}
			}
			return source;
		}
		return source;
	}

	public ClampTextureOperation() {
		super(1, false);
	}
}
