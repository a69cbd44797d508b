/**
 * The ground height maps of the second scene (one per plane), the two chains of moving scene
 * entities, archive 26 (the texture definitions) and the cache of font and sprite sets.
 */
final class DefaultSceneArray {
	static RegionScene[] defaultGrounds;
	/**
	 * Two slots, one head per chain. Each is null until set.
	 */
	static SceneEntity[] dynamicEntities = new SceneEntity[2];
	static FileSystem archive26;
	static NodeCache cache = new NodeCache(4);
	static StateHandler configEntry;
}
