/**
 * The display mode last applied to the caches, the names on the ignore list, and the lighting
 * value that item models are built with.
 */
final class DisplayState {
	static int displayMode;
	static int lightingLevel;
	/**
	 * Room for 100 names. Slots not filled are null.
	 */
	static String[] ignoreNames = new String[100];

	/**
	 * The top edge of the canvas in its container (DualLinkNode.canvasY), which drawing adds while
	 * ScreenLayout.useOffset is set.
	 */
	static final int getOffsetY(int guard) {
		// Read on each call, not cached, so the value follows the canvas as it moves.
		return DualLinkNode.canvasY;
	}

	/** getOffsetY under the name the click cross is drawn with (PerlinNoise.drawHoverCursor). */
	static final int offsetY(int guard) {
		return getOffsetY(guard);
	}
}
