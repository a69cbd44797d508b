/**
 * The scene entries drawn by the second pass of a two-pass scene (TwoPassScene
 * .perspectiveMode), which the scene menu picks from; AnimationUtils.sceneStateManager holds the
 * first pass's. Nothing makes it yet.
 */
final class SecondPassEntries {
	/**
	 * Stays null until something creates it, so readers must allow for null.
	 */
	static SceneStateManager sceneStateA;
}
