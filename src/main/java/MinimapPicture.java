/** The minimap's picture (Minimap.sprite) and the sprites of the map elements drawn on it. */
final class MinimapPicture {
	/** Drops the picture, so that it is built again. Callers pass -34837. */
	final void reset(int guard) {
		// With the sprite null, the next draw builds the picture again; guard is not read.
		Minimap.sprite = null;
	}

	/** Drops the sprites made for the map elements (DisplayConfig.clearCaches). Callers pass 65. */
	final void clearCache(int guard) {
		// guard is not read or passed on.
		DisplayConfig.clearCaches();
	}
}
