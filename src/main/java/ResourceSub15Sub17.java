/**
 * Ends a pass of a two-pass scene (ResourceSub15Sub13.perspectiveMode): the first pass's view is
 * the one set up again.
 */
final class ResourceSub15Sub17 {
	/** Callers pass 21072. */
	static final void resetCamera(int guard) {
		RenderPassState.applyRenderState(true, (byte) 77);
	}
}
