/**
 * Puts the client into a window mode (1: fixed size, 2: resizable, 3: full screen of width by
 * height) and lays the canvas out for it (CircularBounds.updateCanvasLayout); with remember the
 * mode also becomes the preference. Full screen needs its size: asked for without one (-1), the
 * resizable window is used instead, since full screen falls back to the preferred mode.
 */
final class AlternateApplier {

	static final void apply(boolean remember, boolean layout, int mode, int width, int height) {
		// Zero or negative sizes count as missing; the fallback comes first, so the saved
		// preference is the mode actually used.
		if (mode == 3 && (width <= 0 || height <= 0))
			mode = 2;
		if (remember)
			StartupLoader.preferences.setValue(true, mode, StartupLoader.preferences.windowMode);
		if (layout)
			CircularBounds.updateCanvasLayout(mode, 105, height, -1, false, width);
	}
}
