import java.io.IOException;

/**
 * Prints to the developer console: the line goes in front of ConsoleHistory.lines, the oldest
 * dropping off the end, and into the file that "setoutput" opened (TileOverlay.outputStream).
 */
final class Logger {

	/** Every caller passes 88. */
	static final void printLine(byte guard, String text) {
		String[] lines = ConsoleHistory.lines;
		// Lines shift down by one, so the oldest line falls off the end.
		System.arraycopy(lines, 0, lines, 1, lines.length - 1);
		lines[0] = text;
		if (ConsoleHistory.lineCount < lines.length)
			ConsoleHistory.lineCount++;
		if (TileOverlay.outputStream != null) {
			try {
				// Characters outside ISO-8859-1 are written as '?'.
				TileOverlay.outputStream.write((text + "\n").getBytes("ISO-8859-1"));
			} catch (IOException ioexception) {
				/* the console keeps the line */
			}
		}
	}
}
