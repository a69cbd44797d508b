/**
 * The y of the cross drawn where the player last clicked (PerlinNoise.drawHoverCursor;
 * ViewOffset.x is its x). Nothing sets it yet.
 */
final class CursorState {
	/**
	 * Stays 0 until assigned; it pairs with ViewOffset.x.
	 */
	static int y;
}
