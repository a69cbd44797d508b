/**
 * The fixed part of each step the camera moves by toward where it is moved to
 * (CameraController.updateCamera).
 */
final class PositionSpeed {
	/**
	 * Zero until set, so by default the camera's step has no fixed part.
	 */
	static int unusedCounterD;
}
