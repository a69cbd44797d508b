/**
 * The toolkit that the tiled frame and its three scratch matrices were made with
 * (TextureCube.initRenderState sets them; ModelSlot.bufferA and TileShapeBuilder.bufferC are the
 * other two matrices).
 */
final class ResourceSub44 {
	static RenderContext graphics;
	static Rasterizer bufferB;
}
