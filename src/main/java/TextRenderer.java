/**
 * A font made by a toolkit from a font's metrics and glyph sprites
 * (RenderContext.createTextRenderer). Each toolkit has its own kind.
 */
abstract class TextRenderer {
}
