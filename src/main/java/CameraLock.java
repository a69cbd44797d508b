/** The "orthocamlock" console switch: while set, the camera of the orthographic view stays put. */
final class CameraLock {
	/**
	 * False at start, so the orthographic camera moves until the switch is set.
	 */
	static boolean orthoCameraLocked;
}
