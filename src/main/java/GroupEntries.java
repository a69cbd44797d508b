/**
 * Entries of the scene that SceneStateReset.clearSceneCaches drops.
 */
final class GroupEntries {
	/**
	 * Null until set; holders must expect clearSceneCaches to drop it.
	 */
	static Object[] entries;
}
