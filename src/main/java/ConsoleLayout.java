/**
 * The developer console's layout (ViewportType.drawChatPanel): inputAreaHeight is the height of
 * the input line at the bottom of its 350 pixels, one console line (DirtyFlags.lineHeight) and a
 * 2-pixel margin; the history is drawn above it.
 */
final class ConsoleLayout {
	/**
	 * lineHeight is read once, when the class loads, so later changes to it do not move this.
	 */
	static int inputAreaHeight = DirtyFlags.lineHeight + 2;
}
