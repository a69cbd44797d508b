/**
 * Draws a repeating greyscale wave across the tile. getMonochromeOutput gives each pixel a phase,
 * taken from a diagonal gradient or from the distance to the tile centre, keeps its low 12 bits,
 * then shapes it as a sine, a triangle or a plain ramp according to rotationWrap. decodeSetting
 * reads the three parameters, and reset prepares the sine tables that the sine shape reads.
 */
final class WaveformTextureOperation extends TextureOperation {
	private int rotationMode;
	static int decodeSettingCalls;
	private int rotationWrap;
	static int getPixelRowCalls;
	static IntMath[] intMathTable;
	static int getRotationEntryCalls;
	private int rotationScale;
	static EnvelopeParams[] envelopeTable;
	static int resetCalls;

	static {
		intMathTable = new IntMath[8];
		envelopeTable = new EnvelopeParams[16];
	}

	@Override
	final void decodeSetting(int setting, Streams stream, boolean flag) {
		decodeSettingCalls++;
		// Setting 0 reads rotationMode, 1 reads rotationWrap and 3 reads rotationScale; setting 2
		// reads nothing.
		int index = setting;
		if (index != 0) {
			if (index != 1) {
				if (index == 3)
					rotationScale = stream.readUByte((byte) 64);
			} else
				rotationWrap = stream.readUByte((byte) 64);
		} else
			rotationMode = stream.readUByte((byte) 64);
		if (flag)
			rotationWrap = 58;
	}

	public WaveformTextureOperation() {
		super(0, true);
		rotationScale = 1;
		rotationMode = 0;
		rotationWrap = 0;
	}

	static final int getRotationEntry(int type, int index, byte guard) {
		getRotationEntryCalls++;
		int check = 84 / ((guard - -57) / 37);
		// Types 1 and 3 read RotationTableB and all other types read DirectionOffsets, with index
		// masked to 0..3.
		if (~type != -2 && type != 3)
			return DirectionOffsets.offsets[3 & index];
		return RotationTableB.entries[3 & index];
	}

	@Override
	final int[] getMonochromeOutput(boolean valid, int row) {
		getPixelRowCalls++;
		if (!valid)
			rotationMode = 101;
		int[] out = monoRowCache.getRow(0, row);
		if (monoRowCache.dirty) {
			int y = RowTables.rowValues[row];
			// Both coordinates are centred on 2048 and halved (the shift masks to 1), so they span
			// about -1024..1024.
			int centredY = y - 2048 >> -1241636159;
			for (int column = 0; ~column > ~AsyncRequestWorker.pendingState; column++) {
				int x = AngleMath.columnPositions[column];
				int centredX = -2048 + x >> -603801791;
				int value;
				if (~rotationMode == -1)
					value = rotationScale * (-y + x);
				else {
					// At column and row value 0 each centred coordinate is -1024, so
					// distanceSquared is 2097152 >> 12 = 512, its scaled root is 1448, and with
					// scale 1 the value becomes 4549.
					int distanceSquared = centredY * centredY + centredX * centredX >> 193307052;
					value = (int) (Math.sqrt((float) distanceSquared / 4096.0F) * 4096.0);
					value = (int) (value * rotationScale * 3.141592653589793);
				}
				// Subtracting the high bits keeps value & 0xfff, so 4549 becomes 453 and negative
				// gradients wrap too, with -100 becoming 3996.
				value -= value & ~0xfff;
				// Wrap 0 gives a sine, wrap 2 a triangle, and any other value leaves the ramp as
				// it is.
				if (rotationWrap != 0) {
					if (~rotationWrap == -3) {
						value -= 2048;
						if (value < 0)
							value = -value;
						// The triangle peaks mid-phase: 1024 gives |1024 - 2048| = 1024, then
						// (2048 - 1024) << 1 = 2048, and 2048 gives 4096.
						value = 2048 + -value << 570949825;
					}
				} else
					value = 4096 + TimerState.sineTable[(value & 0xffb) >> 426611268] >> 39345473;
				out[column] = value;
			}
		}
		return out;
	}

	public static void clearCache(int guard) {
		intMathTable = null;
		envelopeTable = null;
		int check = 28 / ((-45 - guard) / 58);
	}

	@Override
	final void reset(int guard) {
		MinimapPainter.initSineTables((byte) -96);
		if (guard != -8)
			reset(-9);
		resetCalls++;
	}
}
