/**
 * Set when the s key was pressed while loading, which asks for the toolkit's safe mode
 * (StartupLoader).
 */
final class StartupFlags {
	static boolean keyPressed;
}
