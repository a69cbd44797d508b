/**
 * An index of the toolkit's state that CameraController.clearScene resets to none (-1).
 */
final class SceneLayer {
	/**
	 * -1 stands for no index, the same value a reset leaves.
	 */
	static int lastIndex = -1;
}
