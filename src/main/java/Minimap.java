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
		blockRows = rows;
		blockColumns = columns;
	}
}
