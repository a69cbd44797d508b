/**
 * The render animation set loader, made at startup (StartupLoader).
 */
final class DefinitionCacheHolder {
	/**
	 * Null until StartupLoader makes the loader.
	 */
	static DefinitionCache definitionCache;
}
