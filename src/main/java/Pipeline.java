/**
 * A toolkit's drawing set-up of a vertex buffer and a texture (RenderContext.createPipeline),
 * installed with setPipeline.
 */
abstract class Pipeline {
}
