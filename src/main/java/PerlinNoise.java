/*
 * Generates seeded gradient noise into a float array, beside static helpers for an audio request,
 * list relinking and a hover cursor. The constructor shuffles a 256-entry permutation with
 * java.util.Random and mirrors it into the upper half. fillNoise hashes lattice cells through that
 * table, fetches gradients from Cache.gradient, takes dot products with NoiseGradient.dot and
 * blends eight corner values with Interpolation.lerp over three axes. The static methods share
 * cachedObject and call counters, and replaceNode may run checkPendingUpdate partway through
 * relinking.
 */
import java.util.Random;

final class PerlinNoise extends FloatPositionY {
	static int unlinkCount;
	static Object cachedObject;
	/**
	 * Entries i and i + 256 are always equal, so a sum of two masked values, at most 510, indexes
	 * the table without wrapping.
	 */
	private int[] permutation = new int[512];
	static int noiseCallCount;
	static int spareCounter;
	static int updateCount;
	static int drawCount;


	@Override
	final void fillNoise(float x, float[] out, int xMultiplier, int scaleX, int gate, int countX, int countY, int outOffset, float stepX, float amplitude, float stepY) {
		noiseCallCount++;
		// maskX wraps the sample lattice: stepX 0.25 and countX 64 give 16 - 1 = 15, a 16-cell
		// period; & works as a modulo only when stepX * countX is a power of two.
		int maskX = (int) (stepX * countX - 1.0F);
		maskX &= 0xff;
		int maskY = (int) (stepY * countY - 1.0F);
		maskY &= 0xff;
		if (gate > -70) {
			fillNoise(0.17424716F, null, 122, -49, 52, -12, 104, 29, -0.26477286F, 1.6875309F, 0.8371372F);
		}
		// The fixed x is the third axis, resolved once before the loops; xCellBase, from scaleX *
		// x, masks its cell.
		int xCellBase = (int) (scaleX * x - 1.0F);
		xCellBase &= 0xff;
		float xPos = x * xMultiplier;
		int xCell = (int) xPos;
		int xCellNext = 1 + xCell;
		// For example, x 1.3 and xMultiplier 2 give xPos 2.6, xCell 2, xFrac about 0.6 and
		// xFracInv about 0.4.
		float xFrac = -xCell + xPos;
		float xFracInv = -xFrac + 1.0F;
		xCellNext &= xCellBase;
		xCell &= xCellBase;
		float xFade = NoiseCurve.fade(10, xFrac);
		// Hash chain: the x cell's entry is added to the y cell, and that entry to the sample
		// cell, giving one hash per corner.
		int cellHashX = this.permutation[xCell];
		int cellHashX1 = this.permutation[xCellNext];
		// Fills countY rows of countX values, row-major from outOffset, so out needs outOffset +
		// countX * countY slots.
		for (int yIndex = 0; countY > yIndex; yIndex++) {
			// stepY 0.3 at yIndex 5 gives yPos 1.5, yCell 1, yFrac 0.5 and yFracInv 0.5.
			float yPos = stepY * yIndex;
			int yCell = (int) yPos;
			int yCellNext = yCell + 1;
			float yFrac = yPos - yCell;
			float yFracInv = -yFrac + 1.0F;
			float yFade = NoiseCurve.fade(10, yFrac);
			yCell &= maskY;
			yCellNext &= maskY;
			int hash00 = this.permutation[yCell + cellHashX];
			int hash10 = this.permutation[yCellNext + cellHashX];
			int hash01 = this.permutation[yCell - -cellHashX1];
			int hash11 = this.permutation[yCellNext - -cellHashX1];
			for (int xIndex = 0; xIndex < countX; xIndex++) {
				float sampleX = xIndex * stepX;
				int sampleCell = (int) sampleX;
				int sampleCellNext = 1 + sampleCell;
				float sampleFrac = -sampleCell + sampleX;
				float sampleFracInv = -sampleFrac + 1.0F;
				float sampleFade = NoiseCurve.fade(10, sampleFrac);
				sampleCell &= maskX;
				sampleCellNext &= maskX;
				// Each of the eight corners takes Cache.gradient of its hash dotted with its
				// offsets; pairs are blended with sampleFade, then yFade, then xFade, and the
				// result is scaled by amplitude.
				out[outOffset++] = amplitude
						* Interpolation.lerp(Interpolation.lerp(Interpolation.lerp(
								NoiseGradient.dot(yFracInv, 1, sampleFracInv, xFracInv,
										Cache.gradient(7, this.permutation[sampleCell - -hash00])),
								(byte) -52, sampleFade,
								NoiseGradient.dot(yFracInv, 1, sampleFrac, xFracInv,
										Cache.gradient(this.permutation[hash00 + sampleCellNext], 7))),
								(byte) -52, yFade, Interpolation.lerp(
										NoiseGradient.dot(yFrac, 1, sampleFracInv, xFracInv,
												Cache.gradient(7, this.permutation[hash10 + sampleCell])),
										(byte) -52, sampleFade,
										NoiseGradient.dot(yFrac, 1, sampleFrac, xFracInv,
												Cache.gradient(7, this.permutation[sampleCellNext + hash10])))),
								(byte) -52, xFade, Interpolation.lerp(
										Interpolation.lerp(
												NoiseGradient.dot(yFracInv, 1, sampleFracInv, xFrac,
														Cache.gradient(7, this.permutation[sampleCell - -hash01])),
												(byte) -52, sampleFade,
												NoiseGradient.dot(yFracInv, 1, sampleFrac, xFrac,
														Cache.gradient(7, this.permutation[sampleCellNext + hash01]))),
										(byte) -52, yFade,
										Interpolation.lerp(
												NoiseGradient.dot(yFrac, 1, sampleFracInv, xFrac,
														Cache.gradient(7, this.permutation[sampleCell - -hash11])),
												(byte) -52, sampleFade,
												NoiseGradient.dot(yFrac, 1, sampleFrac, xFrac,
														Cache.gradient(7, this.permutation[sampleCellNext - -hash11])))));
			}
		}
	}

	/**
	 * Nulls cachedObject when asked, then, if ModelCacheEntry.settings is enabled and the current
	 * track's id is not -1, requests that track from Audio by name and id.
	 */
	static final void checkPendingUpdate(boolean clearPending) {
		if (clearPending) {
			cachedObject = null;
		}
		updateCount++;
		if (ModelCacheEntry.settings.enabled && TrackState.current.id != -1) {
			Audio.request(TrackState.current.name, TrackState.current.id, -126);
		}
	}

	// Links node into the list directly before replacement, unlinking it first if needed.
	static final void replaceNode(int index, Resource node, Resource replacement) {
		// Any RuntimeException, such as a NullPointerException from a null argument, is rethrown
		// through ErrorWrapper.wrap with the index and whether each argument was null.
		try {
			unlinkCount++;
			if (node.previous != null) {
				node.unlink((byte) 88);
			}
			// node's own links are set before its neighbours point back to it; an index below 78
			// runs checkPendingUpdate(true) after the previous side is linked but before the next
			// side.
			node.previous = replacement.previous;
			node.next = replacement;
			node.previous.next = node;
			if (index < 78) {
				checkPendingUpdate(true);
			}
			node.next.previous = node;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"lia.E(" + index + ',' + (node != null ? "{...}" : "null") + ',' + (replacement != null ? "{...}" : "null") + ')');
		}
	}

	public static void resetCache(boolean keepNode) {
		cachedObject = null;
		if (!keepNode) {
			replaceNode(50, null, null);
		}
	}

	static final void drawHoverCursor(int unused1, int cursorOffset, int unused2, int unused3, int unused4) {
		drawCount++;
		// Starts from ViewOffset.x and CursorState.y, shifted by platform and display offsets when
		// ScreenLayout.useOffset is set.
		int cursorX = ViewOffset.x;
		int cursorY = CursorState.y;
		if (cursorOffset != -8) {
			replaceNode(-80, null, null);
		}
		if (ScreenLayout.useOffset) {
			cursorX += Platform.offsetX(8 + cursorOffset);
			cursorY += DisplayState.offsetY(16383);
		}
		// ~cursorMode == -2 means mode 1, and -3 below means mode 2. Mode 1 uses frames 0 upward
		// and mode 2 frames 4 upward, one frame per 100 ticks, so tick 250 picks frame 2 or 6.
		if (~GraphicsMode.cursorMode == -2) {
			CacheEntry cacheEntry = CursorSprites.frames[IndexData.tick / 100];
			// The sprite's top-left sits 8 pixels up and left of the cursor, and the same
			// rectangle goes to MapArea.fillRegionColor.
			cacheEntry.fillRectAt(-8 + cursorX, -8 + cursorY);
			// With cursorOffset -8 the xor gives 8963, the value mode 2 passes directly.
			MapArea.fillRegionColor(-8 + cursorY, -8 + cursorX - -cacheEntry.getSurfaceWidth(), cursorOffset ^ 0xffffdcfb, -8 + cursorX,
					cursorY - 8 + cacheEntry.getSurfaceHeight());
		}
		if (~GraphicsMode.cursorMode == -3) {
			CacheEntry cacheEntry = CursorSprites.frames[IndexData.tick / 100 + 4];
			cacheEntry.fillRectAt(cursorX - 8, cursorY - 8);
			MapArea.fillRegionColor(-8 + cursorY, cacheEntry.getSurfaceWidth() + (-8 + cursorX), 8963, cursorX - 8,
					cacheEntry.getSurfaceHeight() + cursorY - 8);
		}
		InvertOperation.updateRegionFlag(cursorOffset + 3126);
	}

	// Builds a seeded, shuffled permutation table duplicated into both halves.
	PerlinNoise(int seed) {
		Random random = new Random(seed);
		// ~index > -257 is index < 256: every slot in both halves first holds its own index.
		for (int index = 0; ~index > -257; index++) {
			int[] permutation = this.permutation;
			this.permutation[index + 256] = index;
			permutation[index] = index;
		}
		for (int index2 = 0; index2 < 256; index2++) {
			// Each position swaps with one chosen by the low 8 bits of nextInt, both halves
			// written together, so the table stays a permutation of 0 to 255 and one seed always
			// gives the same table.
			int randomIndex = random.nextInt() & 0xff;
			int swapTemp = this.permutation[randomIndex];
			int[] permutation = this.permutation;
			int[] permutation1 = this.permutation;
			int value = this.permutation[index2];
			permutation1[randomIndex + 256] = value;
			permutation[randomIndex] = value;
			int[] permutation2 = this.permutation;
			this.permutation[index2 + 256] = swapTemp;
			permutation2[index2] = swapTemp;
		}
	}
}
