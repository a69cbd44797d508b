/**
 * The tiles of the second scene, one plane (Scene.init makes them when the area has a second
 * scene; DefaultOnStateHandler.selectRegionMaps makes them the ones in use together with
 * DefaultSceneArray.defaultGrounds; TileShapeBuilder.clearWorldData destroys them).
 */
final class SecondaryLayer {
	/**
	 * Expect null when the loaded area has no second scene.
	 */
	static SceneTile[][][] secondaryTiles;
}
