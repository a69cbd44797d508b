/**
 * Zeroes the counts of what a frame drew, which the render statistics overlay shows ("Ls", "La",
 * "NPC" and "Pl"); the overlay zeroes them after showing them, and "renderprofile" when it is
 * switched.
 */
final class StatsReset {

	/** Callers pass 0. */
	static final void setAllLevels(int guard) {
		// All four counts are zeroed together, so the overlay's figures always cover the same
		// frames.
		LightStats.unusedCounterC = 0;
		TileRenderer.loadedAreas = 0;
		NpcStats.renderedCount = 0;
		PlayerStats.renderedCount = 0;
	}
}
