import java.util.Hashtable;

/**
 * The type of a quick-chat parameter: its id, how many values the phrase stores for it and how
 * many bytes the value takes in a message. As a holder: the files of the loaded host libraries by
 * name, the rate of incoming bytes, and how many font files are ready.
 */
final class ArgumentType {
	static Hashtable libraryFiles = new Hashtable();
	static int bytesInPerSecond;

	final int id;
	final int serverValues;
	final int arrayLength;
	final int valueType;

	ArgumentType(int id, int serverValues, int arrayLength, int valueType) {
		this.id = id;
		this.serverValues = serverValues;
		this.arrayLength = arrayLength;
		this.valueType = valueType;
	}

	/**
	 * The number of font files ready: each font (IntMath.table) needs its sprite group in archive 8
	 * and its metrics in archive 13.
	 */
	static final int getExtraCount(int guard, boolean countMetrics) {
		int count = 0;
		// With no font table yet, nothing can be ready, so the count is 0.
		if (IntMath.table == null)
			return 0;
		for (int i = 0; i < IntMath.table.length; i++) {
			int font = IntMath.table[i];
			// Each font counts up to twice: 3 fonts with sprites and metrics ready give 6.
			if (SpriteArchive.archive8.isGroupReady(font, 9330))
				count++;
			if (countMetrics && LoadingArchives.archive13.isGroupReady(font, 9330))
				count++;
		}
		return count;
	}
}
