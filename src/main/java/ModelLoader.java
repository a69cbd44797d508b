import java.util.Vector;

/**
 * Loads raw model data from a model archive (ModelLoader.load) and holds a few startup statics:
 * the loading-screen worker and its progress, the connection worker, a single sprite (the
 * submenu arrow) and the flag that the preferences changed since they were last saved.
 *
 * As an instance it collects the lines of a text reply, such as the news feed, and hands them
 * out as an array.
 */
final class ModelLoader {
	static LoadingScreenWorker loader;
	static LoadingProgressTracker progress;
	static ConnectionWorker worker;
	static CacheEntry sprite;
	static boolean preferencesDirty;
	static int[] table;
	static int counterB;
	static int counterC;

	private final int id;
	private final boolean trim;
	private final Vector lines = new Vector();

	ModelLoader(int id, boolean trim) {
		this.id = id;
		this.trim = trim;
	}

	/** Adds one line of the reply; empty lines are skipped. */
	final void addLine(byte guard, String line) {
		// Any guard but -2 also clears counterB.
		if (guard != -2)
			counterB = 0;
		// Trimming comes before the empty check, so with trim set a line of only spaces is
		// dropped.
		if (trim)
			line = line.trim();
		if (line.length() > 0)
			lines.addElement(line);
	}

	/** The lines added so far, in order. */
	final String[] getEntries(int guard) {
		String[] entries = new String[lines.size()];
		lines.copyInto(entries);
		// A guard other than 0 also empties the list, so the next call starts afresh; with 0 the
		// same lines come back again.
		if (guard != 0)
			lines.removeAllElements();
		return entries;
	}

	/**
	 * Reads file 0 of group id from the model archive and decodes it, or returns null while the
	 * file is not there yet.
	 */
	static final ModelData load(int id, FileSystem fileSystem, int file, boolean decode) {
		byte[] data = fileSystem.getFile(id, -18047, file);
		// Null means the file is not there yet, and nothing is decoded.
		if (data == null)
			return null;
		return new ModelData(data);
	}
}
