/** The height of the point the camera looks at, above the ground there. */
final class CameraTarget {
	/**
	 * Measured from the ground at the target point, not from a fixed level.
	 */
	static int lookHeight;
}
