/**
 * A loc of shape 10 or 11 standing on the tiles of its footprint (ProfiledTerrainBuilder.
 * addSceneObject links it in with ToggleSetting.flood; updateEntityVisibility tests every tile of
 * its footprint).
 */
abstract class GroundEntity extends SpanningEntity {
	GroundEntity() {
	}

	/**
	 * The same arguments as SceneEntity; minX..maxX and minZ..maxZ are the footprint that is
	 * tested tile by tile.
	 */
	GroundEntity(int tileLevel, int renderLevel, int x, int y, int z, int minX, int maxX, int minZ, int maxZ,
			boolean solid, int flags) {
		super(tileLevel, renderLevel, x, y, z, minX, maxX, minZ, maxZ, solid, flags);
	}
}
