/**
 * Toolkit resources that CameraController.clearScene drops when the scene is cleared.
 */
final class GraphicsPool {
	/**
	 * Null once the scene is cleared, so users must check.
	 */
	static Object cacheRef;
	static Object graphics;
}
