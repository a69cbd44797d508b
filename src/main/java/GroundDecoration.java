/**
 * A scene entity that lies on the ground of one tile (ObjectDefinition.addObjectToWorld puts it
 * in the tile's decoration slot and in one of the scene's entity lists).
 */
abstract class GroundDecoration extends SceneEntity {

	/** How high it stands off the ground; a mob on its tile is raised that far (Player.buildModel). */
	int height;

	GroundDecoration() {
	}

	/** As SceneEntity: on plane renderLevel of tile level tileLevel, covering minX..maxX, minZ..maxZ. */
	GroundDecoration(int tileLevel, int renderLevel, int x, int y, int z, int minX, int maxX, int minZ, int maxZ,
			boolean solid, int flags) {
		super(tileLevel, renderLevel, x, y, z, minX, maxX, minZ, maxZ, solid, flags);
	}

	/** Whether it has a model to draw; one without is kept only for its other lists. */
	abstract boolean hasModel(int guard);

	/** Whether its model has transparent parts, which are drawn last. */
	abstract boolean isTransparent(int guard);

	/**
	 * Recolours and retextures its model as data says: what a server packet gives a loc
	 * (ClickDispatcher.dispatchToObject). Callers pass false.
	 */
	abstract void applyTexture(boolean guard, TextureData data);
}
