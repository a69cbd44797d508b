/**
 * The value RenderContext.updateCamera eases BitTest.unusedCallCount towards.
 */
final class VisibilityFlags {
	/**
	 * Starts at zero, so the count eases towards zero until this is set.
	 */
	static int visibilityInitFlag;
}
