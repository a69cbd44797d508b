/**
 * The item definition archive (index 19), opened at startup (StartupLoader).
 */
final class ItemDefinitionNode {
	/**
	 * Null until StartupLoader opens it.
	 */
	static FileSystem archive19;
}
