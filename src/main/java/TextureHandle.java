/**
 * A texture a toolkit made for a sprite (RenderContext.createHandle, sized from the sprite's clip),
 * which a pipeline draws with.
 */
abstract class TextureHandle {
}
