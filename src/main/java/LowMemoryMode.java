/**
 * Lowers the scene's detail on a machine with less than 96 MB (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class LowMemoryMode {

	static final void apply(int guard) {
	}
}
