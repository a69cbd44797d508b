/**
 * The font loading messages are drawn in (LoadingMessage.draw).
 */
final class Fonts {
	/**
	 * Null until the font is loaded; check before drawing.
	 */
	static TextRenderer loadingFont;
}
