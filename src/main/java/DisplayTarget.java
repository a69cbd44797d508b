/**
 * The other minimap flash target, cleared to -1 when RowFillTextureOperation.setDisplayMode picks
 * a DisplayModeState.mode.
 */
final class DisplayTarget {
	/**
	 * Starts at -1, meaning no target until one is picked.
	 */
	static int targetIndex = -1;
}
