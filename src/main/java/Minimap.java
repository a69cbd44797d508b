/**
 * The scene's base plane and the grid of environment cells, under the names
 * RegionLoader.loadAndBuildRegion calls them by.
 */
final class Minimap {

	/** SceneInit.setPlane under the name RegionLoader calls it by. */
	static final void setPlane(int plane) {
		SceneInit.setPlane(plane);
	}

	/** The size of the loaded map in blocks of 16 by 16 tiles, as RegionLoader set it last. */
	static int blockRows;
	static int blockColumns;

	/** Sets the size of the loaded map in blocks of 16 by 16 tiles (rows along y, columns along x). */
	static final void resize(int guard, int rows, int columns) {
		// Rows run along y and columns along x. 7 rows make 112 tiles along y.
		blockRows = rows;
		blockColumns = columns;
	}

	/**
	 * The picture of the map around the player, 512 by 512 pixels, that the toolkit drew for the
	 * minimap (SizedGlTexture.buildMinimapTexture); null until it is first built.
	 */
	static CacheEntry sprite;
}
