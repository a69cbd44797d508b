/**
 * The visible tiles of each plane, kept while the drawing threads work on the frame
 * (SceneTile2.renderScene).
 */
final class VisibilityBackup {
	/**
	 * One slot for each of the planes 0 to 3; each is null until saved.
	 */
	static boolean[][][] saved = new boolean[4][][];
}
