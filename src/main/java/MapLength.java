/**
 * The length of the scene graph in tiles (y, the last index of SocketStreamBuffer.sceneTiles), as
 * Scene.init set it up; MapHeightLimit.limit is its width.
 */
final class MapLength {
	/**
	 * Bounds the last index of a scene tile, as MapHeightLimit.limit bounds the x index.
	 */
	static int unusedCounterE;
}
