/**
 * The animation frame base archive (index 0), opened at startup (StartupLoader) for the
 * animation loader.
 */
final class BaseArchives {
	/**
	 * Null until startup opens it for the animation loader.
	 */
	static FileSystem archive0;
}
