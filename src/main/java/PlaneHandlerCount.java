/** How many entries of PlaneHandlers.handlers are registered. */
final class PlaneHandlerCount {
	/**
	 * Entries at this index and above are not registered.
	 */
	static int count;
}
