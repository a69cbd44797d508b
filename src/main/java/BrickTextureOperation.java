/*
 * Generates a greyscale brick pattern over a tile 4096 units across. initWaveTables lays out
 * waveCount rows of bricks, each split into waveSegments bricks; row heights and brick widths are
 * jittered by a Random seeded from waveCount, and each brick gets a shade of at most 4096.
 * getMonochromeOutput wraps the row's position into the tile, finds its brick row, shifts
 * alternate rows sideways, and writes the brick's shade inside a brick and 0 within halfWaveWidth
 * of any edge. decodeSetting only stores parameters, and the tables are built only in reset, so
 * reset has to run before rows are drawn.
 */
import java.util.Random;

final class BrickTextureOperation extends TextureOperation {
	private int[][] waveOffsets;
	private int waveRandomness;
	private int halfWaveWidth;
	private int waveSpeedX;
	private int waveStepY;
	private int waveCount;
	private int waveSegments;
	private int[] waveBoundaries;
	static int resetCalls;
	private int waveFrequency;
	private int[][] waveEdges;
	static int unusedCounter;
	private int waveAmplitude;
	private int wavePhase;
	private int waveStepX;
	private int waveWidth;
	static int getPixelRowCalls;
	static int decodeSettingCalls;
	static int initTableCalls;

	static String[] stringCache = new String[100];

	@Override
	final void decodeSetting(int setting, Streams stream, boolean flag) {
		// Settings 0 to 7 set waveSegments, waveCount, waveFrequency, waveRandomness, waveSpeedX,
		// wavePhase, waveWidth and waveAmplitude in that order (~index != -5 means index != 4),
		// and any other number reads nothing.
		int index = setting;
		if (index != 0) {
			if (index != 1) {
				if (index != 2) {
					if (index != 3) {
						if (~index != -5) {
							if (index != 5) {
								if (index != 6) {
									if (index == 7)
										waveAmplitude = stream.readUShort((byte) 64);
								} else
									waveWidth = stream.readUShort((byte) 48);
							} else
								wavePhase = stream.readUShort((byte) 83);
						} else
							waveSpeedX = stream.readUShort((byte) 4);
					} else
						waveRandomness = stream.readUShort((byte) 121);
				} else
					waveFrequency = stream.readUShort((byte) 126);
			} else
				waveCount = stream.readUByte((byte) 64);
		} else
			waveSegments = stream.readUByte((byte) 64);
		if (flag)
			waveFrequency = -29;
		decodeSettingCalls++;
	}

	@Override
	final int[] getMonochromeOutput(boolean valid, int row) {
		getPixelRowCalls++;
		if (!valid)
			reset(-54);
		int[] out = monoRowCache.getRow(0, row);
		if (monoRowCache.dirty) {
			int band = 0;
			int y;
			// Both loops move y by whole tiles into 0..4096, so a y of -100 becomes 3996.
			for (y = wavePhase + RowTables.rowValues[row]; ~y > -1; y += 4096) {
			}
			for (; y > 4096; y -= 4096) {
			}
			// The loop stops at the first boundary above y; waveBoundaries[0] is 0 and y is not
			// negative, so band is at least 1 and bandIndex is the row holding y.
			for (; band < waveCount && ~waveBoundaries[band] >= ~y; band++) {
			}
			int bandIndex = band - 1;
			boolean even = (1 & band) == 0;
			int upper = waveBoundaries[band];
			int lower = waveBoundaries[-1 + band];
			// Pixels within halfWaveWidth of either row boundary are mortar, so the whole row is
			// filled with 0.
			if (lower - -halfWaveWidth < y && y < upper - halfWaveWidth) {
				for (int column = 0; ~AsyncRequestWorker.pendingState < ~column; column++) {
					int segment = 0;
					// With the defaults waveStepY is 1024 and waveSpeedX is 1024, so the shift is
					// 1024 * 1024 >> 12 = 256 (the shift count masks to 12). It is added when band
					// is even and subtracted when it is odd, which offsets neighbouring rows.
					int shift = !even ? -waveSpeedX : waveSpeedX;
					int x;
					for (x = AngleMath.columnPositions[column] + (waveStepY * shift >> 1305801324); ~x > -1; x += 4096) {
					}
					for (; x > 4096; x -= 4096) {
					}
					// As with rows, waveEdges[bandIndex][0] is 0, so segment ends at least 1 and
					// segmentIndex is the brick under x.
					for (; ~waveSegments < ~segment && ~x <= ~waveEdges[bandIndex][segment]; segment++) {
					}
					int segmentIndex = segment - 1;
					int right = waveEdges[bandIndex][segment];
					int left = waveEdges[bandIndex][segmentIndex];
					// Only points more than halfWaveWidth inside both brick edges take the brick's
					// shade.
					if (~x < ~(halfWaveWidth + left) && x < right + -halfWaveWidth)
						out[column] = waveOffsets[bandIndex][segmentIndex];
					else
						out[column] = 0;
				}
			} else
				ArrayCopier.fill(out, 0, AsyncRequestWorker.pendingState, 0);
		}
		return out;
	}

	@Override
	final void reset(int guard) {
		// A second build gives identical tables, because initWaveTables reseeds its generator from
		// waveCount on every call.
		initWaveTables(-590986612);
		resetCalls++;
		if (guard != -8)
			initWaveTables(-590986612);
	}

	public static void clearStringCache(int guard) {
		// Any guard at or above -48 recurses once with -49, so every call ends with stringCache
		// set to null.
		if (guard >= -48)
			clearStringCache(-49);
		stringCache = null;
	}

	public BrickTextureOperation() {
		super(0, true);
		waveCount = 8;
		waveSegments = 4;
		wavePhase = 0;
		waveRandomness = 204;
		waveWidth = 81;
		waveSpeedX = 1024;
		waveAmplitude = 1024;
		waveFrequency = 409;
	}

	private final void initWaveTables(int guard) {
		initTableCalls++;
		// Seeding with waveCount makes the same settings always produce the same layout.
		Random random = new Random(waveCount);
		halfWaveWidth = waveWidth / 2;
		waveStepX = 4096 / waveCount;
		waveStepY = 4096 / waveSegments;
		int halfStepY = waveStepY / 2;
		waveBoundaries = new int[1 + waveCount];
		waveOffsets = new int[waveCount][waveSegments];
		waveEdges = new int[waveCount][1 + waveSegments];
		int halfStepX = waveStepX / 2;
		waveBoundaries[0] = 0;
		for (int band = 0; waveCount > band; band++) {
			if (band > 0) {
				int height = waveStepX;
				// The jitter is (r - 2048) * waveRandomness >> 12 for r in 0..4095. With the
				// defaults, r = 0 gives -102, and the height becomes 512 + (-102 * 256 >> 12) =
				// 512 - 7 = 505.
				int jitter = (-2048 + MonochromeTextureOperation.nextBoundedInt(4096, false, random)) * waveRandomness >> -193963892;
				height += jitter * halfStepX >> -1736100948;
				waveBoundaries[band] = height + waveBoundaries[band - 1];
			}
			waveEdges[band][0] = 0;
			for (int segment = 0; waveSegments > segment; segment++) {
				if (~segment < -1) {
					int width = waveStepY;
					// Brick widths are jittered the same way, using waveFrequency and halfStepY.
					int jitter = (-2048 + MonochromeTextureOperation.nextBoundedInt(4096, false, random)) * waveFrequency >> 1452095692;
					width += halfStepY * jitter >> -590986612;
					waveEdges[band][segment] = width + waveEdges[band][segment - 1];
				}
				// A positive waveAmplitude subtracts a random amount below it from 4096; with zero
				// or less, every brick is 4096.
				waveOffsets[band][segment] = (~waveAmplitude < -1 ? -MonochromeTextureOperation.nextBoundedInt(waveAmplitude, false, random) + 4096 : 4096);
			}
			// Closing each row at 4096 lets the segment search in getMonochromeOutput always find
			// an upper edge.
			waveEdges[band][waveSegments] = 4096;
		}
		// reset always passes this guard value, so the top boundary is 4096 after any reset.
		if (guard == -590986612)
			waveBoundaries[waveCount] = 4096;
	}
}
