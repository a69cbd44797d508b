/** Whether a map square is one of those the last map region packet named (RegionList.regionIds). */
final class RegionChecks {
	/** Callers pass 256. */
	static final boolean isLoaded(int regionY, int regionX, int guard) {
		int[] regions = RegionList.regionIds;
		if (regions == null)
			return false;
		// Packed like RegionList: x 50 and y 52 give 50 << 8 | 52 = 12852.
		int id = regionX << 8 | regionY;
		for (int index = 0; index < regions.length; index++) {
			if (regions[index] == id)
				return true;
		}
		return false;
	}
}
