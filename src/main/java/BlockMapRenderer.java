/** GlIndexBuffer.renderScene under the name SceneTile2.renderScene calls it by. */
final class BlockMapRenderer {

	static final void renderScene(boolean alternate, byte[][][] tileLevels, int visiblePlane, byte levelMarker, int drawLimit,
			int flags, boolean immediate) {
		// Forwards every argument in order; nothing is changed or checked here.
		GlIndexBuffer.renderScene(alternate, tileLevels, visiblePlane, levelMarker, drawLimit, flags, immediate);
	}
}
