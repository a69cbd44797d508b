/**
 * The player's staff level as the server sends it with the rights.
 */
final class OverlayPackets {
	/**
	 * 0 until the server sends the rights.
	 */
	static int staffLevel;
}
