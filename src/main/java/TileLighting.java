/**
 * Sets how far the wall decorations of a tile stand out from their wall, by the width of the wall
 * loc placed there (ProfiledTerrainBuilder.addSceneObject): FloatGrid.scaleTileObjects.
 */
final class TileLighting {
	static final void setLightness(int level, int x, int z, int width) {
		// Passes level, x, z and width through in the same order.
		FloatGrid.scaleTileObjects(level, x, z, width);
	}
}
