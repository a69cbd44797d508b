/**
 * The plane past the last one SceneTile.renderPendingTiles looks at for pieces flagged high
 * detail; Scene.init sets it to the scene's plane count.
 */
final class PlaneEnd {
	/**
	 * An exclusive bound: planes below it are looked at, this one never.
	 */
	static int value;
}
