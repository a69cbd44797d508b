/**
 * Archive 22, opened at startup (StartupLoader).
 */
final class ErrorLogger {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/**
	 * Null until StartupLoader opens it.
	 */
	static FileSystem archive22;
}
