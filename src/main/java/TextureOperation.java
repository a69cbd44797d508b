/**
 * One step of a procedural texture. It makes the texture row by row from the rows of its inputs,
 * either one monochrome row or three colour rows (red, green and blue) at a time, in 12-bit fixed
 * point where 4096 stands for 1.0. Each row is kept in a row cache, so that a row several
 * operations read is made once per build; the cache's dirty flag tells an operation that the row
 * it was handed still has to be filled.
 */
abstract class TextureOperation {

	/** The operations whose rows this one reads; the texture links them after decoding. */
	TextureOperation[] inputs;
	/** Whether this operation makes monochrome rows rather than colour rows. */
	boolean monochrome;
	/** Rows the cache holds; 0 holds every row of the texture. */
	int cacheSize;
	MonoRowCache monoRowCache;
	ColourRowCache colourRowCache;

	TextureOperation(int inputCount, boolean monochrome) {
		inputs = new TextureOperation[inputCount];
		this.monochrome = monochrome;
	}

	/** Reads one setting of this operation; operations without settings read nothing. */
	void decodeSetting(int setting, Streams stream, boolean flag) {
	}

	/** Runs once all settings are read; operations that derive tables from them build them here. */
	void reset(int guard) {
	}

	/**
	 * Only operations that override this make monochrome rows; getChildRow calls it for any input
	 * flagged monochrome, so the flag and the override must agree.
	 */
	int[] getMonochromeOutput(boolean flag, int row) {
		throw new IllegalStateException("no monochrome output");
	}

	/**
	 * Colour operations override this; getChildRows relies on monochrome being false exactly for
	 * them.
	 */
	int[][] getColourOutput(int row, byte guard) {
		throw new IllegalStateException("no colour output");
	}

	/**
	 * A row of the given input as one channel. A colour input gives its first channel.
	 */
	final int[] getChildRow(int row, int guard, int input) {
		TextureOperation source = inputs[input];
		if (source.monochrome)
			return source.getMonochromeOutput(true, row);
		// Channel 0 is red, so a colour input read as one channel gives its red row.
		return source.getColourOutput(row, (byte) -74)[0];
	}

	/**
	 * A row of the given input as three channels. A monochrome input gives its row in all three.
	 */
	final int[][] getChildRows(int input, int row, int guard) {
		TextureOperation source = inputs[input];
		if (source.monochrome) {
			int[] values = source.getMonochromeOutput(true, row);
			// The same array three times: writing into one channel writes into all three.
			return new int[][] { values, values, values };
		}
		return source.getColourOutput(row, (byte) -74);
	}

	/** Sets up the row cache for a texture of the given size before its rows are made. */
	void initCache(int height, int width, byte guard) {
		// Example: cacheSize 0 on a 256-row texture caches all 256 rows; cacheSize 8 caches 8
		// whatever the height.
		int rows = cacheSize != 0 ? cacheSize : height;
		if (monochrome)
			monoRowCache = new MonoRowCache(rows, width);
		else
			colourRowCache = new ColourRowCache(rows, width);
	}

	/** Drops the row cache once the texture is built. */
	void clearCache(byte guard) {
		// Both are dropped whichever kind this is, so no row of this build outlives it.
		monoRowCache = null;
		colourRowCache = null;
	}

	/** The sprite file this operation reads, or -1. */
	int getFileId(boolean flag) {
		return -1;
	}

	/** The texture definition this operation reads, or -1. */
	int getDefinitionId(int check) {
		return -1;
	}
}
