/**
 * Puts the loc changes the server sent for the area back on the new map (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class ObjectSpawns {

	static final void apply(boolean guard) {
	}
}
