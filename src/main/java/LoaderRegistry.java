/**
 * The npc definition loader, made at startup (StartupLoader).
 */
final class LoaderRegistry {
	/**
	 * A static reference, null until StartupLoader makes the loader.
	 */
	static TextureSums textureSums;
}
