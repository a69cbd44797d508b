/**
 * Counts the locs that a region check (HashDigest.verifyRegion) found not loaded yet.
 */
final class LoadingStats {
	/**
	 * An int counter, 0 before any check.
	 */
	static int missingObjectCount;
}
