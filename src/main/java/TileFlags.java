/**
 * A value the server sends with EntityLookup.flagValueA.
 *
 * As a holder: the mark that TextureSprite.drawVisibleTiles looks for in TileCache.tileKeys (a
 * tile with it is drawn again), and for each of the 100 interface rectangles whether a component's
 * map sprite was drawn in it this frame (TextureSprite.drawWidgetTree).
 */
final class TileFlags {
	static int extraFlag;
	/**
	 * A tile whose key equals this mark is drawn again.
	 */
	static int defaultValue;
	/**
	 * One flag per interface rectangle; an index must be below 100.
	 */
	static boolean[] spriteRects = new boolean[100];

	/** FadeSettings.isBlockedTile under the name the update and map code call it by. */
	static final boolean isBlockedTile(int x, int y, byte guard) {
		// Only forwards; x, y and the guard pass through unchanged.
		return FadeSettings.isBlockedTile(x, y, guard);
	}

	/** NativeResourceHandle.hasFlag16 under the name the flag checks call it by (LightnessSums.isTileVisible). */
	static final boolean hasFlag16(int flags, int guard, int flag) { return NativeResourceHandle.hasFlag16(flags, guard, flag); }
}
