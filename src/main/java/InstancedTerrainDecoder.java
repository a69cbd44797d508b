/**
 * Reads the terrain files of an instanced area into a map (RegionLoader, InstanceSetting.mode not
 * 0). How an instance's chunks are laid out is not in the code, so its files are read region by
 * region, as TerrainDecoder reads a normal area's.
 */
final class InstancedTerrainDecoder {

	static final void decode(ProfiledTerrainBuilder map, byte[][] files, byte guard) {
		// Delegates as is; TerrainDecoder takes the guard, the files, then the map.
		TerrainDecoder.decode(guard, files, map);
	}
}
