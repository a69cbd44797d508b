/**
 * The box the game view is drawn in this frame, kept by drawScene for the scene's drawing
 * (TextureSprite.drawWidgetTree, for the component of content type GlTexture2D.defaultFormat).
 */
final class ContentRenderer {
	static int x;
	static int y;
	static int width;
	static int height;

	/** Keeps the component's box; the scene is drawn into it with the frame. Callers pass -77. */
	static final void drawScene(int guard, ObjectDefinition widget, int drawY, int drawX, RenderContext toolkit) {
		x = drawX;
		y = drawY;
		width = widget.width;
		height = widget.height;
	}
}
