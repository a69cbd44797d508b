/**
 * Places the locs of an instanced area on a map (RegionLoader, InstanceSetting.mode not 0). How an
 * instance's chunks are laid out is not in the code, so its files are read region by region, as
 * LocationDecoder reads a normal area's.
 */
final class InstancedLocationDecoder {

	static final void decode(byte[][] files, ProfiledTerrainBuilder map, int guard) {
		// Decodes as for a normal area; LocationDecoder takes the guard first.
		LocationDecoder.decode(guard, map, files);
	}
}
