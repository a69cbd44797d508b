/**
 * The file id, in the map archive, of the terrain ("m") file of each region of the area being
 * loaded; -1 where a region has none (RegionList.regionIds gives the regions).
 */
final class TerrainIds {
	/**
	 * Parallel to RegionList.regionIds, one entry per region.
	 */
	static int[] archiveIds;
}
