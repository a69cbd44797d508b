/**
 * 0 while chat is shown; any other value hides incoming chat from players.
 */
final class UnderlayTileOffsets {
	/**
	 * Starts at 0, so chat is shown until it is set.
	 */
	static int chatMuted;
	/**
	 * 1 while the local player stands in one of the areas InvertOperation.updateRegionFlag marks,
	 * else 0.
	 */
	static int regionFlag;

	/** A collector of the lines of a text reply (the news feed, NewsFetcher), untrimmed. */
	static final ModelLoader createModelLoader(int id) {
		// false gives the untrimmed collector that the news feed needs.
		return new ModelLoader(id, false);
	}

	/** Offsets the scene keeps, which SceneStateReset.clearSceneCaches drops. */
	static int[] offsets;
}
