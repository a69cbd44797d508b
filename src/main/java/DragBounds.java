/**
 * The left edge of the area a dragged component is kept in (TextureTarget.dragArea gives its size
 * and PixelFormats.lastFormat its top; TextureSprite.drawWidgetTree).
 */
final class DragBounds {
	/**
	 * Serves as the left edge. PixelFormats.lastFormat gives the matching top.
	 */
	static int nextIndex;
}
