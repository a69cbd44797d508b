/**
 * The file id of the secondary terrain ("um") file of each region of the area being loaded; -1
 * where a region has none.
 */
final class SecondaryTerrainIds {
	/**
	 * A -1 entry means the region has no um file to request.
	 */
	static int[] archiveIds;
}
