/** The first archive VoronoiNoiseOp.setFileSystems is handed (archive 13 at startup). */
final class MainArchive {
	/**
	 * Null until VoronoiNoiseOp.setFileSystems hands over its first archive.
	 */
	static FileSystem fileSystem;
}
