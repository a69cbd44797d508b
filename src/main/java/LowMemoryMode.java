/**
 * On a machine with less than 96 MB (RegionLoader), once the area's locs are decoded: the caches
 * let go of what the decoding filled them with (ShadowEnabledFlag.releaseMemory), before the
 * ground is built.
 */
final class LowMemoryMode {

	/**
	 * The guard plays no part; this must run after the locs are decoded and before the ground is
	 * built.
	 */
	static final void apply(int guard) {
		ShadowEnabledFlag.releaseMemory(-1);
	}
}
