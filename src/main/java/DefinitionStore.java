/**
 * Holds the loc definition loader (archive 16) and the item definition loader (archive 19), both
 * made at startup.
 */
final class DefinitionStore {
	/**
	 * Both are null until startup makes the loaders.
	 */
	static LocDefinitionLoader locDefinitions;
	static ItemDefinitionLoader itemDefinitionLoader;
}
