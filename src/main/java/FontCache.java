/**
 * Looks fonts up by id for interface text: the metrics that measure a string, loaded with the
 * font (DisplayListCache.loadModel) when it is first asked for.
 */
final class FontCache {

	/** The metrics of font fontId, or null while they are not loaded. Callers pass 13. */
	static final CanvasView getMetrics(int guard, int fontId, RenderContext toolkit) {
		// A null result means the font is not ready yet, so callers must ask again later rather
		// than cache the null.
		ShapeVertexXTable font = DisplayListCache.loadModel(fontId, toolkit, false, true);
		// The metrics are the loaded font's canvasView.
		return font == null ? null : font.canvasView;
	}

	/** The overlay that labels the entities drawn while the scene's debug level is on (RegionLoader). */
	static EntityTextOverlay overlayFont;
}
