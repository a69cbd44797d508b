/**
 * What building a loc's model gives: the model, and the shadow renderable drawn under it (null
 * when the loc casts none). RenderContext keeps one that builders reuse.
 *
 * The class also holds two ints that GlobalState.resetGlobalState and
 * HostDependentStateHandler.initialiseSceneSource store with the archive and ids they are given.
 */
final class ModelCacheEntry {
	/** Whether the "autoworld" command may switch worlds (PerlinNoise.checkPendingUpdate). */
	static WorldSelection settings = new WorldSelection();
	static int mode;
	static int pendingMode;
	/**
	 * The holder is reused, so read both fields before the next build overwrites them.
	 */
	ModelRenderer model;
	r renderable;

	/**
	 * The first pixel of each of the 64 tiles across a world map square, and the pixel after the
	 * last, when each tile is drawn size pixels wide (DisplayConfig.zoomMasks). Callers pass -1.
	 */
	static final int[] createMasks(int size, int guard) {
		// There are 65 entries, so the last tile's end is known too: size 4 gives 0, 4, 8 and so
		// on up to 256.
		int[] masks = new int[65];
		for (int tile = 0; tile <= 64; tile++)
			masks[tile] = tile * size;
		return masks;
	}

	/** The connections made for the game login ("breakcon" stops new ones for five seconds). */
	static Connector loginConnector = new Connector();
}
