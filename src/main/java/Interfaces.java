/**
 * Brings the interfaces up to date after an area has loaded (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class Interfaces {

	static final void refresh(int guard) {
	}
}
