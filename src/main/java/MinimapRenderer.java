/**
 * Where the minimap (or the compass drawn the same way) goes this frame: the component and its
 * place on the canvas, kept by prepare for the map's drawing (TextureSprite.drawWidgetTree, which
 * draws it at once with MinimapFallback unless interfaces are being drawn the alternate way).
 */
final class MinimapRenderer {
	static ObjectDefinition component;
	static int x;
	static int y;

	/** Callers pass -104. */
	static final void prepare(ObjectDefinition widget, int drawY, int guard, int drawX) {
		component = widget;
		x = drawX;
		y = drawY;
	}
}
