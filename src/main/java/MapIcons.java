/**
 * Brings the map icons up to date after an area has loaded (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class MapIcons {

	static final void refresh(int guard) {
	}
}
