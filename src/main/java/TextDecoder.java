/**
 * Decodes a whole byte array into a String through StringCodec, and drops its static buffer and
 * cached definition when asked.
 */
final class TextDecoder {
	static ObjectDefinition cachedDefinition;
	static int decodeCount;
	static int[] buffer;
	static int toStringCount;

	static {
		buffer = new int[8];
		cachedDefinition = null;
	}

	@Override
	public final String toString() {
		toStringCount++;
		throw new IllegalStateException();
	}

	public static void clearStatics(boolean bool) {
		buffer = null;
		cachedDefinition = null;
		if (!bool) {
			buffer = null;
		}
	}

	/**
	 * Decodes from offset 0 across the full array length, so a null array throws. An i of -93 or
	 * more also drops the cached definition.
	 */
	static final String bytesToString(byte[] bytes, byte i) {
		if (i >= -93) {
			cachedDefinition = null;
		}
		decodeCount++;
		return StringCodec.decode((byte) 111, bytes, bytes.length,
				0);
	}

	TextDecoder(int first, int second) {
	}
}
