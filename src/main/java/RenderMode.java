/**
 * Whether points are projected through the other view transform (ResetRender and RenderRestore)
 * rather than through the scene rasterizer; ModelRenderer.drawTileOutline follows it.
 */
final class RenderMode {
	/**
	 * False by default, so points go through the scene rasterizer.
	 */
	static boolean altTransform;
}
