/**
 * Counts tiles found visible by the occlusion test (HeapHolder.checkReachable).
 */
final class OcclusionStats {
	/**
	 * An int counter that starts at 0 when the class loads.
	 */
	static int dirtyMarker;
}
