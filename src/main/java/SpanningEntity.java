/**
 * A scene entity that may cover several tiles (ToggleSetting.flood links it into every tile of
 * its footprint minX..maxX by minZ..maxZ and into one of the scene's entity lists).
 */
abstract class SpanningEntity extends SceneEntity {
	/** Lowered by the height of the tallest ground decoration under it, once it is in the scene. */
	int drawHeight;

	/**
	 * For subclasses that set their position and footprint themselves.
	 */
	SpanningEntity() {
	}

	/** As SceneEntity: on plane renderLevel of tile level tileLevel, covering minX..maxX, minZ..maxZ. */
	SpanningEntity(int tileLevel, int renderLevel, int x, int y, int z, int minX, int maxX, int minZ, int maxZ,
			boolean solid, int flags) {
		// Passes every argument on unchanged; this class adds only drawHeight and the three
		// abstract checks.
		super(tileLevel, renderLevel, x, y, z, minX, maxX, minZ, maxZ, solid, flags);
	}

	/** Works out the footprint (minX, maxX, minZ, maxZ) from its position and size. Callers pass 32082. */
	abstract void updateBounds(int guard);

	/**
	 * Whether its model is known when it is placed, so that its list is chosen once (as
	 * GroundDecoration.hasModel); the others go to the third list, which the scene sorts each frame by
	 * isModelReady.
	 */
	abstract boolean isPrimaryGroup(int guard);

	/** Of those, whether it goes with the entities drawn after the ground (as GroundDecoration.isTransparent). */
	abstract boolean isFirstSubgroup(int guard);
}
