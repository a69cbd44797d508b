import java.math.BigInteger;

/**
 * Archive 33 (the loading-screen sprites) and loading a sprite from it, the exponent of the
 * update server's key (null skips the check), the bottom of the region to redraw, the line
 * height of the hover text, the top of the scene view and the chain heads of scene entities
 * without a model.
 */
final class EntityListB {
	static FileSystem archive33;
	/**
	 * Hex 10001, which is 65537 in decimal.
	 */
	static BigInteger modulusValue = new BigInteger("10001", 16);
	static int spanStart;
	static int lineHeight;
	static int sceneY;
	/**
	 * Chain heads with the same slot rule as EntityListA: 1 while the default grounds are active,
	 * 0 otherwise.
	 */
	static SceneEntity[] entities = new SceneEntity[2];

	/** The sprite of group id, made by the current toolkit, or null while it is not loaded. */
	static final CacheEntry loadCachedEntry(FileSystem fileSystem, int id, boolean flag) {
		FileIndex index = FileIndex.load(fileSystem, id, 0);
		// Null while the group is not loaded; the sprite is made only once it is.
		if (index == null)
			return null;
		return GraphicsHolder.graphics.loadEntry(index, flag);
	}
}
