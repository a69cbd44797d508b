/**
 * The fifth of the five index arrays a frame is drawn with, published for LocFilter.process
 * (SceneTile2.renderScene), and the step that readies the toolkit's colours for the frame.
 */
final class ColorTable {
	static int[] indices;

	/** Hands the toolkit the palette the environment fade has reached (BufferQueueStream.updateGlobalFade). */
	static final void prepare(RenderContext toolkit, byte guard) {
		if (PaletteState.currentPalette != null)
			toolkit.setMinimapOffset(PaletteState.currentPalette);
	}
}
