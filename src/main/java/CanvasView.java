/**
 * The metrics of a font as the cache holds them, from which a toolkit makes a TextRenderer
 * (RenderContext.createTextRenderer).
 */
final class CanvasView {
	/** English month names as HTTP dates write them, indexed by Calendar.MONTH (PlainLoadingBar.formatHttpDate). */
	static String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Lays out the root components of interface interfaceId, open in a component, within width by
	 * height (OccluderNode.drawSceneObject); an interface not loaded yet is left for later.
	 */
	static final void applyOverride(int width, int interfaceId, int height, int guard, boolean redraw) {
		if (ToolkitSetting.loadGroupCache(9, interfaceId) && ResourceCache.objectDefinitions[interfaceId] != null)
			ItemAppearance.updateWidgetPositions(ResourceCache.objectDefinitions[interfaceId], redraw, (byte) -79, width, -1, height);
	}
}
