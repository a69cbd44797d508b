/**
 * The grid of the tiles around the centre that the scene pass draws (GlIndexBuffer.renderScene
 * fills it per plane), the size of BlockMap.blocked; Scene.init makes it.
 */
final class VisibilityMap {
	/**
	 * Null until Scene.init makes it; it is indexed like BlockMap.blocked.
	 */
	static boolean[][] emptyBools;
}
