/**
 * The row scroll of the tiled frame's tile grid (MovementHelper.globalCount is the column
 * scroll); TextureCube.initRenderState resets it.
 */
final class ScrollState {
	/**
	 * Only the row scroll is here; MovementHelper.globalCount holds the column scroll.
	 */
	static int spareCountB;
}
