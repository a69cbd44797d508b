/**
 * Fills the spans of a byte mask (MaskRaster.fillTriangle draws a shadow triangle row by row
 * through it).
 */
final class MapRegionLoader2 {
	/** The sprite archive that interface sprites are read from (StringSource.loadStrings). */
	static FileSystem spriteIndex;
	/** The 3D view's width scale at its narrowest screen (ViewportLayout.computeViewport). */
	static int startWidth = 256;

	/**
	 * Marks mask[offset + start] up to, but not including, mask[offset + end] with 1; columns left
	 * of minX are skipped, and an empty or reversed span marks nothing. Guards above -108 mark
	 * nothing.
	 */
	static final void fillRow(byte[] mask, int start, int guard, int minX, int end, int offset) {
		if (guard > -108)
			return;
		if (start < minX)
			start = minX;
		for (int index = offset + start; index < offset + end; index++)
			mask[index] = 1;
	}

	/**
	 * Moves the loaded area to the one around the chunk (centreX, centreY) (8 tiles a chunk): its
	 * origin becomes the chunk half a map to the south-west of it. The region tables name the
	 * files to load there (SpriteCacheTimerState.loadRegions). Every caller passes -87 as guard;
	 * force and step are kept for the loader.
	 */
	static final void loadArea(byte guard, int centreY, boolean force, int centreX, int step) {
		MapOrigin.baseX = (centreX - (ByteStore.mapSize >> 4)) * 8;
		MapOrigin.lastFlag = (centreY - (SceneSize.mapLength >> 4)) * 8;
	}
}
