/**
 * The environment the program was started for (the "modewhere" of its start): LIVE
 * (DisplayListCache.imageCache), LOCAL, WTRC, WTWIP or WTI. Outside LIVE the servers' ports
 * follow the world number and the developer console runs all its commands.
 */
final class LabelDefinition {
	/**
	 * Null until the start sets it; whether it is LIVE decides the ports and the console commands.
	 */
	static ImageCache currentEnvironment;
	/** A font kept for reuse, which StaticCacheReset.clearImages drops; nothing in the code sets it yet. */
	static TextRenderer cachedFont;
}
