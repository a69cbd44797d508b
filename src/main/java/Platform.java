/**
 * Statics of the platform: the archive loaders, the session token sent at login and the
 * shift-click developer option.
 */
final class Platform {
	/** The loader of each archive index, 0 to 36, made by ResourceCache.createFileSystem. */
	static IndexLoader[] archiveLoaders = new IndexLoader[37];
	/** Sent in the login block after the login token. */
	static long sessionToken;
	/** Toggled by the "shiftclick" console command. */
	static boolean shiftClickEnabled;

	/**
	 * The left edge of the canvas in its container (FrameSize.canvasX), which drawing adds while
	 * ScreenLayout.useOffset is set.
	 */
	static final int getOffsetX(int guard) {
		// Ignores guard and reads canvasX at each call, so the offset follows the canvas whenever
		// it moves.
		return FrameSize.canvasX;
	}

	/**
	 * A step MinimapTileDefinition.renderMinimapTile takes between the cells of its colour grid;
	 * what it does is not in the code, so nothing happens yet. Callers pass false, true and -70.
	 */
	static final void flush(boolean first, boolean second, byte guard) {
	}

	/** getOffsetX under the name the click cross is drawn with (PerlinNoise.drawHoverCursor). */
	static final int offsetX(int guard) {
		// Returns exactly what getOffsetX returns, so a change to one changes both.
		return getOffsetX(guard);
	}
}
