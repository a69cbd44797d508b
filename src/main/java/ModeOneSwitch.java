/**
 * Set when toolkit 1 (GL) is not to be tried when the setup picks the best toolkit
 * (LockedOption.computeDisplayMode).
 */
final class ModeOneSwitch {
	/**
	 * False by default, so toolkit 1 is tried unless this is set.
	 */
	static boolean disabled;
}
