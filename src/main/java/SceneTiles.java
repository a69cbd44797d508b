/**
 * Looks up the walls of a tile of the scene graph (SizedGlTexture.buildMinimapTexture).
 */
final class SceneTiles {

	/** The first wall of tile (x, y) of level, or null (ShadowMap.getTileAt). */
	static final FloorRenderable getTileAt(int level, int x, int y) {
		// Forwards unchanged, with level, x and y in the same order.
		return ShadowMap.getTileAt(level, x, y);
	}
}
