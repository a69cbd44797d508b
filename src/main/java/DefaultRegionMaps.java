/**
 * The tiles of the second scene, one array per plane (DefaultOnStateHandler.selectRegionMaps makes
 * them the ones in use together with DefaultSceneArray.defaultGrounds).
 */
final class DefaultRegionMaps {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	static SceneTile[][][] alternateTiles;
}
