/** Skips a completed load that is not wanted and hands out the next (TexGenEffect.pollCompletedLoad). */
final class LoadPoller {
	/**
	 * The guard is not read; 65 is always passed on.
	 */
	static final LoadedEntry pollNext(byte guard) {
		return TexGenEffect.pollCompletedLoad((byte) 65);
	}
}
