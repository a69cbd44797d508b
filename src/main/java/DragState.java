/**
 * The interface component being dragged, or null (TextureSprite.drawWidgetTree draws it where the
 * mouse has taken it, in the pass for the dragged component).
 */
final class DragState {
	/**
	 * Null while no component is being dragged.
	 */
	static ObjectDefinition draggedWidget;
}
