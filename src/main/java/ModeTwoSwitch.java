/**
 * Set when toolkit 2 (SSE) is not to be tried when the setup picks the best toolkit
 * (LockedOption.computeDisplayMode).
 */
final class ModeTwoSwitch {
	/**
	 * False by default, so toolkit 2 is tried unless this is set.
	 */
	static boolean disabled;
}
