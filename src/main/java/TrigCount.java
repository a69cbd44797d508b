/** The scene tile along x that the camera looks at (CameraTarget.lookHeight is its height). */
final class TrigCount {
	/**
	 * Static and shared by the whole scene, and it starts at 0.
	 */
	static int focusX;
}
