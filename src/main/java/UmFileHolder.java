/**
 * The ids of the "l" files (the locs) of the map squares the last map region packet named, one
 * per square (SpriteCacheTimerState.loadRegions); -1 where a square has none.
 */
final class UmFileHolder {
	static int[] umFileIds;
}
