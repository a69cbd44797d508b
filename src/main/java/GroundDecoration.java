/**
 * A scene entity that lies on the ground of one tile (ObjectDefinition.addObjectToWorld puts it
 * in the tile's decoration slot and in one of the scene's entity lists).
 */
abstract class GroundDecoration extends SceneEntity {

	/** How high it stands off the ground; a mob on its tile is raised that far (Player.buildModel). */
	int height;

	/**
	 * Calls SceneEntity's no-argument constructor, so no tile or bounds are given here.
	 */
	GroundDecoration() {
	}

	/** As SceneEntity: on plane renderLevel of tile level tileLevel, covering minX..maxX, minZ..maxZ. */
	GroundDecoration(int tileLevel, int renderLevel, int x, int y, int z, int minX, int maxX, int minZ, int maxZ,
			boolean solid, int flags) {
		super(tileLevel, renderLevel, x, y, z, minX, maxX, minZ, maxZ, solid, flags);
	}

	/**
	 * Whether its model is known when it is placed, so that its list is chosen once; the others go
	 * to the list the scene sorts each frame by isModelReady (EntityListB).
	 */
	abstract boolean hasModel(int guard);

	/** Of those, whether it goes with the entities drawn after the ground (EntityListA). */
	abstract boolean isTransparent(int guard);

	/**
	 * Recolours and retextures its model as data says: what a server packet gives a loc
	 * (ClickDispatcher.dispatchToObject). Callers pass false.
	 */
	abstract void applyTexture(boolean guard, TextureData data);
}
