/**
 * Set once the mouse has moved far enough from where a drag began for the dragged component to
 * move with it (TextureSprite.drawWidgetTree).
 */
final class MouseFlags {
	/**
	 * Stays false until the drag passes its distance threshold.
	 */
	static boolean dragMoved;
}
