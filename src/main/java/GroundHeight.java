/**
 * How far above the ground the camera is moved to (CameraController.updateCamera).
 */
final class GroundHeight {
	/**
	 * 0, the default, puts the camera no higher than the ground.
	 */
	static int groundOffset;
}
