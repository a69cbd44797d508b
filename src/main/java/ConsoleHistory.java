/**
 * The developer console's output: lines[0] is the newest line and lineCount says how many are
 * set (Logger.printLine adds them, "cls" empties them). Commands that were run stand among them
 * with DeveloperConsole.arrow in front; mode is the history cursor over those, 0 for the line
 * being typed and 1 for the last command run.
 */
final class ConsoleHistory {
	static String[] lines = new String[100];
	static int lineCount;
	static int mode;

	/**
	 * Puts the command the history cursor points at into the input line (an empty line for 0).
	 * When fewer commands were run, the cursor stays on the oldest and the line is kept.
	 */
	static final void reset(byte guard) {
		// Cursor 0 is the line being typed, which starts empty.
		if (mode == 0) {
			DirtyFlags.commandText = "";
			return;
		}
		int found = 0;
		for (int i = 0; i < lineCount; i++) {
			String line = lines[i];
			// Lines run newest first, so the mode-th arrow line is the mode-th latest command.
			if (line != null && line.startsWith(DeveloperConsole.arrow) && ++found == mode) {
				DirtyFlags.commandText = line.substring(DeveloperConsole.arrow.length());
				return;
			}
		}
		// With fewer commands than mode, the cursor drops to the count found; mode 5 with 3
		// commands becomes 3.
		mode = found;
	}
}
