/**
 * The box the game view is drawn in this frame, kept by drawScene for the scene's drawing
 * (TextureSprite.drawWidgetTree, for the component of content type GlTexture2D.defaultFormat).
 */
final class ContentRenderer {
	static int x;
	static int y;
	static int width;
	static int height;

	/**
	 * Keeps the component's box; the scene is drawn into it with the frame. The 3D view is laid out
	 * in it (ViewportLayout.computeViewport, which the scene menu's pick reads) and the hover text
	 * goes at its top left (CachingTimerState.drawHoverText: TextDecoder.cachedDefinition, at
	 * LabelHolder.labelOffset, EntityListB.lineHeight). Callers pass -77.
	 */
	static final void drawScene(int guard, ObjectDefinition widget, int drawY, int drawX, RenderContext toolkit) {
		// The box is kept before the scene is drawn, so SceneFrame and the hover text read this
		// frame's box.
		x = drawX;
		y = drawY;
		width = widget.width;
		height = widget.height;
		// The viewport is laid out before drawing because the scene and the menu's pick both read
		// it.
		ViewportLayout.computeViewport(drawX, false, 3777, width, drawY, height);
		TextDecoder.cachedDefinition = widget;
		LabelHolder.labelOffset = drawX;
		// The hover text goes at the box's top left, with its x in labelOffset and its y in
		// lineHeight.
		EntityListB.lineHeight = drawY;
		// The scene, drawn from the camera into the box (SceneFrame).
		SceneFrame.draw(toolkit);
	}
}
