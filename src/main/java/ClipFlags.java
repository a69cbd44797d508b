/**
 * Whether interface text is clipped to its component's box; unclipped text is measured instead
 * where component bounds are recorded (TextureSprite.drawWidgetTree).
 */
final class ClipFlags {
	/**
	 * This is false by default, so text is measured rather than clipped until it is set.
	 */
	static boolean clipText;
}
