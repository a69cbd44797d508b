/**
 * As a holder: the model archive (index 7), opened at startup (StartupLoader). As an instance:
 * what the world map is set up with at startup (DisplayConfig.applyDefinitions).
 */
final class ArchiveRegistry {
	/**
	 * Null until startup opens the model archive; read it only after loading.
	 */
	static FileSystem archive7;
}
