/**
 * The palette the environment fade started from.
 */
final class PaletteSource {
	/**
	 * The fade's starting point; PaletteState.currentPalette moves away from it.
	 */
	static MinimapOffset startPalette;
}
