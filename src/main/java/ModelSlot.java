/**
 * A scratch matrix of the toolkit that TextureCube.initRenderState sets up (with
 * FrameToolkit.bufferB and TileShapeBuilder.bufferC).
 */
final class ModelSlot {
	static Rasterizer bufferA;

	/** A slot of the toolkit's state that CameraController.clearScene releases. */
	static Object slot;

	/** Where the information box component is drawn this frame (InfoContent), kept by drawInfo. */
	static int infoX;
	static int infoY;
	static int infoWidth;
	static int infoHeight;

	/** Keeps the information box component's box for the client's own drawing. Callers pass -124. */
	static final void drawInfo(int width, int height, int y, int x, int guard, RenderContext toolkit) {
		// Only records the box. Each call replaces all four values together, so they always
		// describe a single box.
		infoX = x;
		infoY = y;
		infoWidth = width;
		infoHeight = height;
	}

	/** The source a frame buffer takes its pixels from (Light.renderFrame). Nothing sets it yet. */
	static Object source;
}
