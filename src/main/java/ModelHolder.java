/**
 * The game cycle (TimeSource.defaultValue) when the text styles last changed, and the colour the scene is lit
 * with (PacketHandler.renderFrame).
 */
final class ModelHolder {
	static int lastStyleUpdate;
	/**
	 * Starts white: 0xffffff is full red, green and blue.
	 */
	static int lightColour = 0xffffff;
}
