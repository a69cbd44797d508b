/**
 * Starts the two groups of archive 27 that the particle definitions are read from (group 1 by
 * HeapHolder.getOrLoadDefinition) loading, at startup (StartupLoader), so that they are there when
 * the game needs them.
 */
final class Archive27Loader {

	/**
	 * Both calls only start the groups loading; their results are ignored here.
	 */
	static final void load(FileSystem archive, int guard) {
		archive.isGroupReady(0, 9330);
		archive.isGroupReady(1, 9330);
	}
}
