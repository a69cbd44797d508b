/**
 * The lines of the label TileSearch.drawTooltip lays out, as CanvasView.splitLines cuts them.
 */
final class TextLines {
	/**
	 * Holds at most ten lines.
	 */
	static String[] wrappedLines = new String[10];
}
