/**
 * The loader of config group 33, made at startup (StartupLoader).
 */
final class DefinitionLoaderHolder {
	/**
	 * Null until StartupLoader makes the loader for config group 33.
	 */
	static DefinitionLoader definitionLoader;
}
