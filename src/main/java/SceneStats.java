/** Counts the frames the scene was drawn (GlIndexBuffer.renderScene). */
final class SceneStats {
	/**
	 * An int, so after 2^31 - 1 frames it wraps to negative.
	 */
	static int renderCount;
}
