/**
 * The size of the game canvas (written when the window mode is applied or the frame resized, and
 * read by the layout, the console and the client-state packet), a scratch int array, and, as an
 * instance, a quick-chat message read from a packet: its id and the phrase it uses.
 */
final class DefaultPlaneY {
	/**
	 * Canvas size in pixels. Zero until the window mode is first applied.
	 */
	static int canvasWidth;
	static int canvasHeight;
	static int[] values;
	static int rowsY;

	int quickChatId;
	ConfigDefinition planeText;
}
