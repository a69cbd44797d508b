/**
 * The metrics of the font SecondaryGraphicId names (InvertOperation.loadCaches).
 */
final class ClientOptions {
	static CanvasView secondaryMetrics;
	/**
	 * Whether interface components with settings, and containers, are drawn at most half
	 * see-through (alpha 127) however see-through they ask to be (TextureSprite.drawWidgetTree).
	 */
	static boolean forceTransparency;

	/** The frames a second the program's loop draws at most ("fps" console command); 50 by default, one a tick. */
	static int frameRate = 50;

	/** Sets the frame rate; a rate below 1 is ignored. Callers pass 13. */
	static final void setFrameRate(int fps, int guard) {
		// A rate of 0 or less leaves frameRate unchanged; for example, 0 keeps 50.
		if (fps > 0)
			frameRate = fps;
	}
}
