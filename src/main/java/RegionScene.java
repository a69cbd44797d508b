/**
 * Keeps a terrain height grid with a power-of-two tile size and samples heights from it, leaving
 * drawing and visibility work to subclasses through abstract methods. The constructor rounds size
 * down to a power of two and stores its exponent in tileShift, which sampleHeight uses to find a
 * tile and blend its four corner heights. getTileHeight and drawMinimap forward to getHeight and
 * markVisible. The static cachedLayer is shared and cleared by clearCache and clearStatics.
 */
abstract class RegionScene {
	static int sampleCalls;
	int gridHeight;
	int gridWidth;
	static int checkCalls;
	static int lookupCalls;
	int tileSize;
	static int resetCalls;
	int tileShift;
	int[][] heights;
	static LayerNode cachedLayer;

	abstract void paintLayer(final r renderable, int x, int y, int z, final int size, final boolean flag);

	abstract boolean canPlace(final r renderable, int x, int y, int z, int size, final boolean flag);

	abstract void applyOverlay(final Light overlay, final int[] values);

	abstract void setTileFlag(final int x, int y, int z);

	public static void clearCache(final boolean force) {
		RegionScene.cachedLayer = null;
		if (force) {
			RegionScene.cachedLayer = null;
		}
	}

	final int sampleHeight(final int x, final int y, final int guard) {
		++RegionScene.sampleCalls;
		final int tileX = x >> tileShift;
		final int tileY = y >> tileShift;
		// Positions outside the grid return 0. The corner reads below use tileX+1 and tileY+1, so
		// heights needs one more entry than gridWidth and gridHeight in each direction.
		if (~tileX > -1 || ~tileY > -1 || -1 + gridWidth < tileX || -1 + gridHeight < tileY) {
			return 0;
		}
		// tileSize is a power of two, so the mask keeps the offset within the tile.
		final int fracX = x & -1 + tileSize;
		final int fracY = y & -1 + tileSize;
		if (guard < 18) {
			gridWidth = 105;
		}
		final int inverseX = -fracX + tileSize;
		// Blends along x on the tile's two rows, then along y. Example with tileShift 7: x=192
		// gives tileX 1 and fracX 64; corner heights 100 and 200 give top = (64*200 + 64*100) >> 7
		// = 150.
		final int top = fracX * heights[tileX - -1][tileY] + heights[tileX][tileY] * inverseX >> tileShift;
		final int bottom = heights[tileX][tileY + 1] * inverseX - -(heights[1 + tileX][1 + tileY] * fracX) >> tileShift;
		return (-fracY + tileSize) * top + bottom * fracY >> tileShift;
	}

	abstract void buildFlags(final int x, int y, final int z, boolean[][] visible, final boolean flag, final int mode);

	abstract void shadeTile(final int x, int y);

	abstract void markVisible(final int x, int y, int z, int width, int height, int depth, final int level, boolean[][] visible);

	abstract r createLayer(final int x, int y, r renderable);

	abstract void applyFlags(final int x, int y, int z, final boolean[][] visible, final boolean flag, int mode, final int size);

	abstract void renderBlock(final int tileX, final int tileY, final int[] vertexX, final int[] vertexY, final int[] vertexZ, final int[] faceA, final int[] faceB, final int[] faceC, final int[] colourA, final int[] colourB, final int[] colourC, final int[] textures, final int[] scales, final int textureId, final int overlayColour, final int underlayColour, final boolean flat);

	abstract void drawBlock(final int tileX, final int tileY, final int[] vertexX, final int[] vertexY, final int[] vertexZ, final int[] faceA, final int[] faceB, final int[] faceC, final int[] colours, final int[] textures, final int textureId, final int overlayColour, final int underlayColour, final boolean flat);

	final int getHeight(final int y, final int x, final byte guard) {
		if (guard >= -1) {
			tileShift = 125;
		}
		++RegionScene.lookupCalls;
		// Indexes heights[x][y], the reverse of the parameter order.
		return heights[x][y];
	}

	/** The height at tile corner (x, z): getHeight under the name TileShapeBuilder calls it by. */
	final int getTileHeight(int x, int z, byte guard) {
		// z goes first because getHeight takes (y, x), so this reads heights[x][z].
		return getHeight(z, x, guard);
	}

	abstract void drawOverlay(final r renderable, int x, int y, int z, int size, final boolean flag);

	abstract void flushBuffers();

	RegionScene(int gridWidth, int gridHeight, int size, int[][] heights) {
		this.gridHeight = gridHeight;
		this.gridWidth = gridWidth;
		int shift = 0;
		// ~size < -2 means size > 1, so shift counts halvings until size reaches 1: 128 gives
		// shift 7, and 100 gives shift 6 and tileSize 64.
		for (; ~size < -2; size >>= 1) {
			shift++;
		}
		this.tileSize = 1 << shift;
		this.tileShift = shift;
		this.heights = heights;
	}

	static final void clearStatics(final int guard) {
		++RegionScene.resetCalls;
		// cachedLayer is cleared only for guard from -35 up; LayerRegistry.layers is cleared on
		// every call.
		if (guard >= -35) {
			RegionScene.cachedLayer = null;
		}
		LayerRegistry.layers.clear(-11294);
	}

	static final boolean isNotShowingVideoAd(final int guard) {
		// Throws ArithmeticException when (guard - 29) / 50 is 0, that is for guard from -20 to
		// 78.
		int ratio = -70 / ((guard - 29) / 50);
		++RegionScene.checkCalls;
		if (VideoAdConfig.videoAdsEnabled) {
			try {
				// The cast unboxes the JavaScript result; a null or non-Boolean result throws, is
				// caught and yields true, as does any failure of the call.
				return !(boolean) JsBridge.callWindowFunction(CacheManager.applet, 3860, "showingVideoAd");
			} catch (Throwable t) {
				return true;
			}
		}
		return true;
	}

	/**
	 * Draws the ground of tiles minX..maxX by minZ..maxZ onto the minimap being built, at (x, y)
	 * with tiles size/256 pixels wide (markVisible); visible tells which tiles are drawn
	 * (SizedGlTexture.buildMinimapTexture).
	 */
	final void drawMinimap(int x, int y, int size, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
		markVisible(x, y, size, minX, minZ, maxX, maxZ, visible);
	}

	/** The menu entry FlagHolder.applySelection carries out when its pending type is 1; it clears it after. */
	static MenuEntry selectedItem;
}
