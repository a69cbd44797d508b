/**
 * The file id of the "n" file of each region of the area being loaded, encrypted with
 * RegionKeys.keys; -1 where a region has none, null when the area has none at all.
 */
final class ExtraMapIds {
	/**
	 * Null when the area has no such file, rather than an array of -1s.
	 */
	static int[] archiveIds;
}
