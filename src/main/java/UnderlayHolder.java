/**
 * The floor underlay loader, made at startup (StartupLoader).
 */
final class UnderlayHolder {
	/**
	 * Null until StartupLoader makes it, so it must not be read before startup.
	 */
	static UnderlayLoader underlayLoader;
}
