/**
 * Where the startup commands (LaunchOptions.startupArgs) resume after a "pause": the index of the
 * next one to run, or -1 when none is left to run.
 */
final class ScriptInputStream {
	/**
	 * Starts at -1, so nothing resumes until a pause sets an index.
	 */
	static int lastIndex = -1;
}
