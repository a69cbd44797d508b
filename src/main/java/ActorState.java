/**
 * Set while a component is being dragged with the mouse button held; the dragged component then
 * follows the mouse (TextureSprite.drawWidgetTree, with MouseFlags.dragMoved).
 */
final class ActorState {
	/**
	 * Read together with MouseFlags.dragMoved before the component follows the mouse.
	 */
	static boolean dragActive;
}
