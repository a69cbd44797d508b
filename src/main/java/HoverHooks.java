/** The script run every cycle while the pointer is over a map element of the world map. */
final class HoverHooks {
	/**
	 * Null until something assigns it.
	 */
	static Object[] hoverHook;
}
