/**
 * Whether a path of the client's own is being followed; a walk packet (InterfaceLoader
 * .loadInterface) ends it, the server then moving the player.
 */
final class PathState {
	/**
	 * Static, so the whole client follows at most one such path.
	 */
	static boolean active;
}
