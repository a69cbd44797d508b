/** The second archive VoronoiNoiseOp.setFileSystems is handed (the sprite archive at startup). */
final class SoundEffectArchive {
	/**
	 * Null until VoronoiNoiseOp.setFileSystems hands it the archive.
	 */
	static FileSystem fileSystem;
}
