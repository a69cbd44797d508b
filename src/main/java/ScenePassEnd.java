/**
 * Ends a pass of a two-pass scene (TwoPassScene.perspectiveMode): the first pass's view is
 * the one set up again.
 */
final class ScenePassEnd {
	/** Callers pass 21072. */
	static final void resetCamera(int guard) {
		// guard is not read; true and 77 are passed whatever it holds.
		RenderPassState.applyRenderState(true, (byte) 77);
	}
}
