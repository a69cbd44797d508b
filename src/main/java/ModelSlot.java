/**
 * A scratch matrix of the toolkit that TextureCube.initRenderState sets up (with
 * ResourceSub44.bufferB and TileShapeBuilder.bufferC).
 */
final class ModelSlot {
	static Rasterizer bufferA;
}
