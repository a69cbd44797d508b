/**
 * The audio system made at the end of the definition stage of loading (StartupLoader).
 */
final class HandleHolder {
	/**
	 * Null until the definition stage of loading has made it.
	 */
	static Audio handle;
}
