/**
 * Archive 22, opened at startup (StartupLoader).
 */
final class ErrorLogger {
	static FileSystem archive22;
}
