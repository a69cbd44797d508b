/**
 * A deployment environment of the game: its name, the host group it is served from, the suffix
 * of its host names and its id (LIVE 0, WTRC 1, WTWIP 3, LOCAL 4, WTI 5).
 */
final class ImageCache {
	/** The scene debug level that the "w2debug" command sets and the region loader applies. */
	static int w2DebugLevel;
	/** A flag byte per player slot, cleared when the player list is rebuilt. */
	static int[] playerFlags = new int[2048];
	String name;
	String hostGroup;
	String suffix;
	/**
	 * Matched by HintArrow.environmentFor; the ids need not be contiguous, as 2 is unused.
	 */
	int id;

	ImageCache(String name, String hostGroup, String suffix, int id) {
		this.name = name;
		this.hostGroup = hostGroup;
		this.suffix = suffix;
		this.id = id;
	}
}
