/**
 * A texture that a surface is drawn with: the textures an effect binds (GlEffect.bindTexture,
 * AnimatedTexture) and GlRenderContext.setTexture takes.
 */
interface Texture {
}
