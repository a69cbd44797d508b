/**
 * The metrics of a font as the cache holds them, from which a toolkit makes a TextRenderer
 * (RenderContext.createTextRenderer).
 */
final class CanvasView {
}
