/**
 * The map squares the last map region packet named, each as its x << 8 | its y
 * (SpriteCacheTimerState.loadRegions).
 */
final class RegionIdHolder {
	static int[] regionIds;
}
