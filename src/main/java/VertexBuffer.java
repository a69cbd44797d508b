/**
 * Vertex storage a toolkit made (RenderContext.createVertexBuffer), which a pipeline draws from.
 */
abstract class VertexBuffer {
}
