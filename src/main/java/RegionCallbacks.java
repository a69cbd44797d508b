/**
 * Tells what waits for the area that it has loaded (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class RegionCallbacks {

	/**
	 * The body is empty, so a call changes nothing and guard is ignored.
	 */
	static final void notifyLoaded(byte guard) {
	}
}
