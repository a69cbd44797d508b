/**
 * The tiles of the scene, one array per plane (Scene.init makes them; DefaultOnStateHandler.
 * selectRegionMaps makes them the ones in use together with LightMesh.regions;
 * TileShapeBuilder.clearWorldData destroys them).
 */
final class GroundLayer {
	/**
	 * Indexed by plane first; not to be used after TileShapeBuilder.clearWorldData.
	 */
	static SceneTile[][][] groundTiles;
}
