/**
 * Set by "rebuildprofile": the next map build prints how long it took, then clears this.
 */
final class LoadTiming {
	/**
	 * False by default; each "rebuildprofile" times one build only.
	 */
	static boolean enabled;
}
