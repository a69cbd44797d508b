/**
 * The spot animation loader, made at startup (StartupLoader).
 */
final class DefinitionStores {
	/**
	 * Null until StartupLoader makes the spot animation loader.
	 */
	static ResourceCache2 modelStore;
}
