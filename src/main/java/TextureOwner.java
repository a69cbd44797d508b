/**
 * An index of the toolkit's state that CameraController.clearScene resets to none (-1).
 */
final class TextureOwner {
	/**
	 * Starts at -1, the same none value clearScene puts back.
	 */
	static int activeIndex = -1;
}
