/**
 * What every wall decoration can be asked to do (FloorRenderableLow is the kind the tiles hold):
 * take on the recolouring and retexturing that a server packet gives a loc
 * (ClickDispatcher.dispatchToObject).
 */
abstract class WallDecoration extends SceneEntity {
	WallDecoration() {
	}

	/** One on tile level level at fine position (x, y, z), drawn on plane plane; it covers its one tile. */
	WallDecoration(int x, int y, int z, int level, int plane) {
		// Both tile bounds come from the same shift, so the minimum and maximum tile are equal in
		// x and in z.
		super(level, plane, x, y, z, x >> SceneConstants.tileShift, x >> SceneConstants.tileShift,
				z >> SceneConstants.tileShift, z >> SceneConstants.tileShift, false, 0);
	}

	/** Recolours and retextures its model as data says; callers pass true. */
	abstract void applyTexture(TextureData data, boolean guard);
}
