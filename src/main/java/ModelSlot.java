/**
 * A scratch matrix of the toolkit that TextureCube.initRenderState sets up (with
 * ResourceSub44.bufferB and TileShapeBuilder.bufferC).
 */
final class ModelSlot {
	static Rasterizer bufferA;

	/** A slot of the toolkit's state that CameraController.clearScene releases. */
	static Object slot;
}
