/**
 * The sprites of the cross drawn where the player last clicked: four frames of the yellow cross,
 * then four of the red (PerlinNoise.drawHoverCursor). Nothing loads them yet.
 */
final class CursorSprites {
	/**
	 * Eight frames once loaded: indices 0 to 3 are yellow and 4 to 7 are red.
	 */
	static CacheEntry[] frames;
}
