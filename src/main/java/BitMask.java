/**
 * Set back to 0 when the client enters a loading state (ViewportLayout.setGameState).
 */
final class BitMask {
	/**
	 * Starts again from 0 each time the client enters a loading state.
	 */
	static int generation;

	/** The font map element labels and tooltips are drawn in (TileSearch.drawTooltip). */
	static FileCacheIndex font;
}
