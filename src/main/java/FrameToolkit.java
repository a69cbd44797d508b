/**
 * The toolkit that the tiled frame and its three scratch matrices were made with
 * (TextureCube.initRenderState sets them; ModelSlot.bufferA and TileShapeBuilder.bufferC are the
 * other two matrices).
 */
final class FrameToolkit {
	/**
	 * The second value the flat scene menu pick hands to the background gradient it draws
	 * (ResourceSub32Sub11.addSceneMenuOptions). Nothing sets it yet.
	 */
	static int spareCount;
	/**
	 * bufferB was made with this toolkit, so use it only with that same toolkit.
	 */
	static RenderContext graphics;
	static Rasterizer bufferB;
}
