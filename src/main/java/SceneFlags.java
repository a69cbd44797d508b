/** Set when the local player's plane changes by a move (EntityUpdateDecoder): the scene shown depends on it. */
final class SceneFlags {
	static boolean planeChanged;
}
