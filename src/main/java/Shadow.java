/**
 * A shadow handed to the toolkit for the scene being drawn (RenderContext.addShadow).
 */
abstract class Shadow {
}
