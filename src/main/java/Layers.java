/** The layers last in use; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
final class Layers {
	static Object[] layers;

	/** Drops the layers (all of them when all is set, which every caller passes). */
	static final void resetLayers(boolean all) {
		// The argument is not read, so every call drops all the layers.
		layers = null;
	}
}
