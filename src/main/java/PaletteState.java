/**
 * The palette the environment fade has reached, blended by the toolkit between start and target.
 */
final class PaletteState {
	/**
	 * Lies between PaletteSource.startPalette and the target while the fade runs.
	 */
	static MinimapOffset currentPalette;
}
