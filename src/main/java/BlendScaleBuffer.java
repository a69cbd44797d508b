/**
 * For each corner slot of the tile being blended, the texture scale of the overlay that set it;
 * and the plane whose tiles are built while only the levels up to the one looked at are, -1 while
 * every level is (StateOwner.levelMode; TileVisibility decides which tiles then show).
 */
final class BlendScaleBuffer {
	static int[] scales = new int[13];
	/**
	 * -1 means every level is built, not only those up to one plane.
	 */
	static int visibleLevel = -1;
}
