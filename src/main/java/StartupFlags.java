/**
 * Set when the s key was pressed while loading, which asks for the toolkit's safe mode
 * (StartupLoader).
 */
final class StartupFlags {
	/**
	 * False until the s key is seen during loading.
	 */
	static boolean keyPressed;
	/** Whether loading ended in safe mode, so the software toolkit is kept (StartupLoader). */
	static boolean roleActive;
}
