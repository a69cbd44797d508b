/** The mode BufferedResourceRequest.reloadScene hands StateSwitcher.apply; nothing in the code sets it yet. */
final class WorldState {
	/**
	 * Defaults to zero, so reloadScene hands over mode 0 until it is set.
	 */
	static int currentMode;
}
