/**
 * Looks up a language name, ignoring case, and builds an array of three shared tile vertex
 * buffers.
 */
final class StringArrayUtil {
	static int styleCallCount;
	static boolean defaultsLoaded = false;
	static int indexOfCallCount;

	static final int indexOfIgnoreCase(String string, int start) {
		indexOfCallCount++;
		// The scan runs from start, and a start past the end returns -1. Duplicate names give the
		// first index.
		for (int index = start; Output.LANGUAGES.length > index; index++) {
			if (Output.LANGUAGES[index].equalsIgnoreCase(string))
				return index;
		}
		return -1;
	}

	static final TileVertexBuffer[] getDefaultStyles(byte code) {
		if (code < 98)
			defaultsLoaded = true;
		styleCallCount++;
		return new TileVertexBuffer[] { ClickDispatcher.tileVertexBuffer, ThreeLevelSetting.tileVertexBuffer,
				ProfiledTerrainBuilder.tileVertexBuffer };
	}
}
