/**
 * Reads the terrain files of the regions of the loaded area into a map
 * (RegionLoader.loadAndBuildRegion): each region is placed at its offset from the map's base
 * (MapOrigin).
 */
final class TerrainDecoder {

	static final void decode(byte guard, byte[][] files, ProfiledTerrainBuilder map) {
		for (int i = 0; i < files.length; i++) {
			// Regions whose file has not arrived, or that have none, are skipped.
			if (files[i] == null)
				continue;
			// A region id holds x in its high byte and y in its low byte; for example, 0x3232 is
			// region (50, 50), tile 3200 each way.
			int offsetX = (RegionList.regionIds[i] >> 8) * 64 - MapOrigin.baseX;
			// y is taken relative to MapOrigin.lastFlag, which serves as the base y here.
			int offsetY = (RegionList.regionIds[i] & 0xff) * 64 - MapOrigin.lastFlag;
			map.readRegionTiles(MapOrigin.lastFlag, SceneStatics.collisionMaps, offsetY, offsetX, MapOrigin.baseX, (byte) 18,
					new Streams(files[i]));
		}
	}
}
