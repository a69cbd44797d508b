/**
 * Set while the client runs in developer mode: the hover text then names the selected spell or
 * item with a developer label (CachingTimerState.drawHoverText). Nothing sets it yet.
 */
final class DevFlags {
	/**
	 * False by default, so the developer labels stay hidden until it is set.
	 */
	static boolean devMode;
}
