/**
 * How much of the remaining way, per thousand, the camera moves each step toward where it is
 * moved to; 100 or more moves it there at once (CameraController.updateCamera).
 */
final class SmoothingState {
	/**
	 * At 50, each step covers 50/1000, a twentieth, of the remaining way.
	 */
	static int smoothFactor;
}
