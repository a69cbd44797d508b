/**
 * A label font of the world map. There is one per size, tiny to giant (ImageFormatFlags.selectFormat
 * picks one by the map's zoom), set when the map's fonts are loaded: the font as the toolkit draws
 * it and the metrics it is measured with.
 */
final class FileCacheIndex {
	final TextRenderer font;
	final CanvasView metrics;

	FileCacheIndex(TextRenderer font, CanvasView metrics) {
		this.font = font;
		this.metrics = metrics;
	}

	/** The height a label line takes above its baseline, which centring a label on its point uses. */
	final int getLabelHeight() {
		// Ascent only; the descent below the baseline is not counted.
		return metrics.ascent;
	}

	/** The distance from one label line to the next. */
	final int getLineHeight() {
		return metrics.getLineHeight();
	}

	final int getTextWidth(String text) {
		return metrics.stringWidth(text, null);
	}

	/**
	 * Draws a label line centred on x with its top at y, in colour, with a black shadow when
	 * shadow is set.
	 */
	final void drawString(RenderContext renderContext, String text, int x, int y, int colour, boolean shadow) {
		// drawText takes the baseline, so the ascent is added to the top. Shadow colour 0 is
		// black, and -1 draws no shadow.
		font.drawText(colour, text, shadow ? 0 : -1, 125, y + metrics.ascent, x);
	}
}
