/**
 * Set when toolkit 3 (Direct3D) is not to be tried when the setup picks the best toolkit
 * (LockedOption.computeDisplayMode).
 */
final class ModeThreeSwitch {
	/**
	 * False by default, so toolkit 3 is tried unless this is set.
	 */
	static boolean disabled;
}
