/**
 * The icons the hover text's <img=n> tags show (CachingTimerState.drawHoverText). Nothing loads
 * them yet.
 */
final class GlyphHolder {
	/**
	 * Stays null while nothing loads it, so drawing <img=n> tags has to allow for that.
	 */
	static CacheEntry[] glyphs;
}
