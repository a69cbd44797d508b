/**
 * The commands the developer console runs at startup, and after a "pause" the rest of them.
 */
final class LaunchOptions {
	/**
	 * A static array reference, null until it is assigned.
	 */
	static String[] startupArgs;
}
