/**
 * The request made for the login states (13), which leaving them gives up
 * (ViewportLayout.setGameState).
 */
final class RequestHolder {
	/**
	 * Starts null; leaving the login states gives the request up.
	 */
	static LocObject pendingRequest;
}
