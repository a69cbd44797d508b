/**
 * Looks up what stands on a tile of the scene graph for the minimap
 * (SizedGlTexture.buildMinimapTexture).
 */
final class SceneGraph {

	/** The decoration on the ground of tile (x, y) of level, or null (SceneStatics.getGroundObject). */
	static final GroundDecoration getGroundObject(int level, int x, int y) {
		// Only forwards, with level, x and y in the same order.
		return SceneStatics.getGroundObject(level, x, y);
	}
}
