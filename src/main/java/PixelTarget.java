/**
 * A toolkit's mask: a shape, made by RenderContext.createTarget from per-row spans, that sprites
 * and textured spans are drawn through. Each toolkit has its own kind.
 */
abstract class PixelTarget {
}
