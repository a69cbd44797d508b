/**
 * The pass of a two-pass scene (ResourceSub15Sub13.perspectiveMode) that is set up: the first
 * view or the second. The scene menu picks each pass with its own pointer offsets
 * (ResourceSub32Sub22, PassOffsets) and puts the first back afterwards (ResourceSub15Sub17).
 */
final class RenderPassState {
	static boolean firstPass = true;

	/** Every caller passes 77. */
	static final void applyRenderState(boolean first, byte guard) {
		firstPass = first;
	}
}
