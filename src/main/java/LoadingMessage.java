/** NpcNode.drawTooltip under the name RegionLoader.loadAndBuildRegion calls it by. */
final class LoadingMessage {

	/**
	 * Forwards every argument unchanged to NpcNode.drawTooltip.
	 */
	static final void draw(int guard, boolean frame, String message, RenderContext toolkit, CanvasView font, TextRenderer text) {
		NpcNode.drawTooltip(guard, frame, message, toolkit, font, text);
	}
}
