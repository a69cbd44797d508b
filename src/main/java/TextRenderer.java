/**
 * A font made by a toolkit from a font's metrics and glyph sprites
 * (RenderContext.createTextRenderer). Each toolkit has its own kind.
 */
abstract class TextRenderer {

	/**
	 * Draws text centred on x with its baseline at y, in colour, with a shadow in shadowColour
	 * (-1 for none) (OverlayColorLookup's label).
	 */
	abstract void drawText(int colour, String text, int shadowColour, int guard, int y, int x);
}
