/**
 * The value MaskRaster.resetState gives SceneState.activeValue.
 */
final class RequestQueue {
	/**
	 * Starts at 0, and resetState copies it into SceneState.activeValue.
	 */
	static int baseValue;
}
