/**
 * The id whose map elements the minimap flashes while ResourceCache.lastState counts flashes down
 * (RowFillTextureOperation.setDisplayMode); -1 for none.
 */
final class DisplayModeState {
	/**
	 * Starts at -1, so nothing flashes until a mode is set.
	 */
	static int mode = -1;
}
