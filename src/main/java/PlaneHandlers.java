/** The handlers told of each drawn plane; PlaneHandlerCount.count of them are registered. */
final class PlaneHandlers {
	/**
	 * Fixed at eight slots; only the first count entries are live.
	 */
	static PlaneHandler[] handlers = new PlaneHandler[8];
}
