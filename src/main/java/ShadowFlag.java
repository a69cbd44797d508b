/**
 * Whether the scene is lit (lighting detail 1; RegionLoader).
 */
final class ShadowFlag {
	/**
	 * True only at lighting detail 1; any other detail leaves the scene unlit.
	 */
	static boolean enabled;

	/** The jingle's fade (ResourceCache4.drawScene): the steps, the start and the end volume. */
	static int fadeSteps;
	static int fadeStart;
	static int fadeEnd;

	/** Callers pass 16, -1 and 255. */
	static final void configure(int steps, int start, int end) {
		fadeSteps = steps;
		fadeStart = start;
		fadeEnd = end;
	}
}
