/** The tile the scene was last working on; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
final class TileState {
	/**
	 * Typed Object, so readers cast it; null once the statics are cleared.
	 */
	static Object pendingTile;
}
