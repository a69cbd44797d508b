/**
 * Horizontal lines on the Raster (DependentStateHandler.queueCoordinates clamps their ends to the
 * clip first).
 */
final class RasterizerSpans {

	/** Sets row's pixels start to end, both inclusive, to colour. Callers pass -27. */
	static final void drawSpan(int colour, int start, byte guard, int end, int row) {
		// Reversed ends draw nothing. end + 1 turns the inclusive end into fillSpan's exclusive
		// one.
		if (start <= end)
			Raster.fillSpan(colour, start, end + 1, -22816, Raster.rows[row]);
	}
}
