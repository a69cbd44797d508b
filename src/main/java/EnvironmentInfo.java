/**
 * Archive 36, opened at startup (StartupLoader).
 */
final class EnvironmentInfo {
	static FileSystem archive36;
}
