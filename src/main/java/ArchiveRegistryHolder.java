/**
 * What the world map is set up with at startup (StartupLoader, DisplayConfig.applyDefinitions).
 */
final class ArchiveRegistryHolder {
	/**
	 * The one instance that the world map set-up reads at startup.
	 */
	static ArchiveRegistry registry;
}
