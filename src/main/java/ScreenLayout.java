/**
 * Set while what is drawn covers the canvas's whole container, so that the canvas's place in it
 * (Platform.getOffsetX, DisplayState.getOffsetY) is added to what is placed on the canvas.
 */
final class ScreenLayout {
	/**
	 * While clear, canvas coordinates are used with no offset added.
	 */
	static boolean useOffset;
}
