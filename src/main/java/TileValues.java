/**
 * The value of each tile of the map as its overlay gives it (MinimapTileMarker.setTileData fills
 * it while the map is built, when it is allocated).
 */
final class TileValues {
	/**
	 * Null until allocated; indexed like TileFlagStore.flags, per tile of the map.
	 */
	static short[][] values;
}
