/**
 * One of the three tile styles that a spawn record names by index (StringArrayUtil.getDefaultStyles).
 * The class also holds the y half of the flood fill's 4096-entry tile queue; TileQueue.xQueue
 * holds the x half.
 */
final class TileVertexBuffer {
	static int[] yQueue = new int[4096];

	/**
	 * Where an element size wide starts across a container width wide: at its left edge for the
	 * first style (ClickDispatcher.tileVertexBuffer), centred for the second
	 * (ThreeLevelSetting.tileVertexBuffer) and at its right edge for the third
	 * (ProfiledTerrainBuilder.tileVertexBuffer).
	 */
	final int measure(int guard, int width, int size) {
		// Compared by identity, so only these two instances centre or right-align; any other is
		// left-aligned.
		if (this == ThreeLevelSetting.tileVertexBuffer)
			return (width - size) / 2;
		if (this == ProfiledTerrainBuilder.tileVertexBuffer)
			return width - size;
		return 0;
	}
}
