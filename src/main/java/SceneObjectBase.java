/** The "compact" console command's step between its two measures of the memory in use. */
final class SceneObjectBase {
	/**
	 * Sweeps every loader's cache by age (RecordHeader.resetAllCaches), so that the entries not used
	 * lately go. Callers pass -120.
	 */
	static final void compactCaches(int guard) {
		// -40 is passed whatever guard holds.
		RecordHeader.resetAllCaches(-40);
	}
}
