/**
 * Holds four collision maps and two caches, and reads the ground decoration at a plane, x and y
 * from SocketStreamBuffer.sceneTiles.
 */
final class SceneStatics {
	static CollisionMap[] collisionMaps;
	static Cache aCache;
	static Cache2 cache2;

	static {
		collisionMaps = new CollisionMap[4];
		aCache = new Cache(131, 3);
		cache2 = new Cache2(7, -1);
	}

	public static void releaseCaches(int i) {
		collisionMaps = null;
		cache2 = null;
		aCache = null;
		if (i != -1) {
			releaseCaches(81);
		}
	}

	static final GroundDecoration getGroundObject(int plane, int x, int y) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][y];
		// Returns null for a missing tile or for one without a decoration.
		if (tile == null || tile.decoration == null) {
			return null;
		}
		return tile.decoration;
	}
}
