/**
 * An index of the scene's entries that SceneStateReset.clearSceneCaches resets to none (-1).
 */
final class SelectionNode {
	/**
	 * Starts at 0, not -1, until the first reset sets it to none.
	 */
	static int activeIndex;
}
