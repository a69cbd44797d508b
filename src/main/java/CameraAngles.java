/**
 * The turn of the minimap relative to the camera's yaw (0 to 16383 for a full turn), added to
 * the yaw while the camera is not in mode 4 (LightnessSums.drawLabel); 0 while nothing sets it.
 */
final class CameraAngles {
	/**
	 * Same units as the yaw: 4096 is a quarter turn.
	 */
	static int baseAngle;
}
