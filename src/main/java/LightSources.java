/**
 * Drops the light sources of the area being left (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class LightSources {

	/**
	 * The body is empty, so a call changes nothing.
	 */
	static final void clear(byte guard) {
	}
}
