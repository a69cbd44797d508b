/** Hands the toolkit what it has been given to draw so far, before the compass is drawn on top. */
final class SpriteBatch {
	/** Callers pass -78. */
	static final void flush(int guard) {
		// Runs before the compass is drawn, so the compass ends up on top.
		GraphicsHolder.graphics.flush();
	}
}
