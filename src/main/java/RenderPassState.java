/**
 * The pass of a two-pass scene (TwoPassScene.perspectiveMode) that is set up: the first
 * view or the second. The scene menu picks each pass with its own pointer offsets
 * (PassOffsetsX, PassOffsetsY) and puts the first back afterwards (ScenePassEnd).
 */
final class RenderPassState {
	static boolean firstPass = true;

	/** Every caller passes 77. */
	static final void applyRenderState(boolean first, byte guard) {
		// guard is ignored; only the flag changes, and no pointer offsets are applied here.
		firstPass = first;
	}
}
