/** Set when the local player's plane changes by a move (EntityUpdateDecoder): the scene shown depends on it. */
final class SceneFlags {
	static boolean planeChanged;
	/** Set once TileShapeBuilder.buildTerrainShapes has merged the scene's walls into shapes. */
	static boolean shapesBuilt;
}
