/**
 * The camera's z in fine units (TimerState.resetCount is its x, TimerState.baseOffset its
 * height); CameraController.updateCamera eases it toward its target.
 */
final class SceneSpeed {
	/**
	 * Passed as the camera's z to both drawGradient and renderScene in SceneFrame.
	 */
	static int poolSize;
}
