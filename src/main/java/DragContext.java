/**
 * The x of the origin of the components among which the dragged one was met while drawing
 * (TextureSprite.drawWidgetTree); DragOffset.offsetY is the y and DragParent.widgets the array.
 */
final class DragContext {
	/**
	 * Paired with DragOffset.offsetY to give the origin of DragParent.widgets.
	 */
	static int offsetX;
}
