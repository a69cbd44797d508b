/**
 * The flags of each tile of the map as its overlay gives them (MinimapTileMarker.setTileData fills
 * it while the map is built, when it is allocated).
 */
final class TileFlagStore {
	/**
	 * Null until allocated; readers must allow for a map not yet built.
	 */
	static byte[][] flags;
}
