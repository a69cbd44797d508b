/**
 * As a holder: the light Y the environment fade has reached.
 */
final class CameraCoordinates {
	/**
	 * A float, so the fade can move by fractions of a unit.
	 */
	static float currentLightY;
}
