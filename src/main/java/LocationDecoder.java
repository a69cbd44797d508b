/**
 * Places the locs of the loc files of the regions of the loaded area on a map
 * (RegionLoader.loadAndBuildRegion), each region at its offset from the map's base (MapOrigin).
 */
final class LocationDecoder {

	static final void decode(int guard, ProfiledTerrainBuilder map, byte[][] files) {
		for (int i = 0; i < files.length; i++) {
			// A region with no loc file is skipped.
			if (files[i] == null)
				continue;
			// A region id holds the region's x above bit 8 and its y in the low 8 bits, with 64
			// tiles to a region. For example, id 12850 starts at (3200, 3200).
			int offsetX = (RegionList.regionIds[i] >> 8) * 64 - MapOrigin.baseX;
			int offsetY = (RegionList.regionIds[i] & 0xff) * 64 - MapOrigin.lastFlag;
			map.decodeLocationsLite(files[i], offsetX, 1, SceneStatics.collisionMaps, offsetY, GraphicsHolder.graphics);
		}
	}
}
