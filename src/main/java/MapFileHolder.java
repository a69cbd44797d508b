/**
 * The ids of the "m" files (the ground) of the map squares the last map region packet named, one
 * per square (SpriteCacheTimerState.loadRegions); -1 where a square has none.
 */
final class MapFileHolder {
	static int[] mapFileIds;
}
