/**
 * Finds the wall decoration on a tile of the scene (ProfiledTerrainBuilder.findLocation, layer 1).
 */
final class LocFactory {
	static final FloorRenderableLow createLocation(int level, int x, int z) {
		// The arguments are passed through unchanged as level, x and z.
		return SceneDecorations.getDecoration(level, x, z);
	}
}
