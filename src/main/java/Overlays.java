/** The overlay last in use; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
final class Overlays {
	/**
	 * Null until set; cleared with the client's other statics.
	 */
	static Object overlay;
}
