/**
 * Keeps buffers, read, write and mark positions, flags and a mode for a byte stream, and tests
 * single bytes for display: isPrintableChar rejects byte 0 and bytes 128 to 159 whose Cp1252Table
 * entry is the null character.
 */
final class CharacterFilter {
	byte[] inputBuffer;
	byte[] outputBuffer;
	int inputOffset;
	static long lastTimestamp;
	int readPosition;
	static int[] sharedScratch = new int[1];
	static int isPrintableCalls;
	int writePosition;
	int bufferLength;
	int markPosition;
	int flags;
	int mode;

	static final boolean isPrintableChar(byte i, byte c) {
		isPrintableCalls++;
		if (i > -90) {
			sharedScratch = null;
		}
		int unsigned = c & 0xff;
		if (~unsigned == -1) {
			return false;
		}
		if (~unsigned <= -129 && unsigned < 160 && Cp1252Table.unicodeChars[-128 + unsigned] == '\0') {
			return false;
		}
		return true;
	}

	public static void releaseCaches(int dummy) {
		sharedScratch = null;
		if (dummy != -14211) {
			releaseCaches(-57);
		}
	}

	public CharacterFilter() {
	}
}
