/**
 * Set back to 0 when the client enters a loading state (ViewportLayout.setGameState).
 */
final class BitMask {
	static int generation;
}
