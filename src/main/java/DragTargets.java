/**
 * The id of the component a drag started from (-1 for none): it is drawn half see-through while
 * it is dragged (TextureSprite.drawWidgetTree).
 */
final class DragTargets {
	/**
	 * -1 means no drag, so no component is drawn see-through.
	 */
	static int dragHash = -1;
}
