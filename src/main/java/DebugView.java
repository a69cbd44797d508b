/**
 * Set while the canvas is drawn in the alternate way, where the toolkit is sized by
 * SpriteCacheTimerState.paintCanvas rather than to the canvas, and interfaces mark the regions
 * they draw (StallingInputStream, TextureSprite.drawWidgetTree): each component's bounds are
 * recorded or its tiles marked, and what is drawn is placed by the canvas's place in its container.
 */
final class DebugView {
	/**
	 * False by default, so the canvas is drawn the usual way until set.
	 */
	static boolean showBounds;
}
