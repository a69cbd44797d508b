/**
 * Stands in for the native toolkit's ground shader (RenderContext2.C()), whose native library is
 * not here: the tiles a native ground (TerrainTile) marks visible and shades are left as they
 * are, as the stand-in toolkit draws nothing.
 */
final class NativeTileShader {

	final void markVisibleTiles(TerrainTile ground, int plane, int x, int y, int sizeX, int sizeY, int level, int size,
			boolean[][] out) {
	}

	final void shadeTile(TerrainTile ground, int x, int y) {
	}

	final void shadeTileWithMode(TerrainTile ground, int x, int y, int mode) {
	}
}
