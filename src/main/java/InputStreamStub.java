/**
 * The file id of the locs ("l") file of each region of the area being loaded; -1 where a region
 * has none. The files are encrypted with RegionKeys.keys.
 */
final class InputStreamStub {
	/**
	 * One entry per region of the loaded area; -1 where a region has no locs.
	 */
	static int[] locationArchiveIds;
}
