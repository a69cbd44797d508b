/**
 * The sprite archive (index 8), opened at startup (StartupLoader) and read by the sprite and
 * font loaders.
 */
final class SpriteArchive {
	/**
	 * Null until StartupLoader opens index 8, so the sprite and font loaders need it opened first.
	 */
	static FileSystem archive8;
}
