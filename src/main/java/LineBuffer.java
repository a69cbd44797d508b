/**
 * The lines a world map label is split into (CanvasView.splitLines), for measuring and drawing it
 * (MinimapPainter.drawEntityLabel, ReverseTable.drawLabel).
 */
final class LineBuffer {
	/**
	 * Room for 16 lines; each slot starts null.
	 */
	static String[] lines = new String[16];
}
