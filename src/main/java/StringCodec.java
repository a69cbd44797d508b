/**
 * Text as Windows-1252 bytes, the character set of the cache and the protocol: bytes 0x80 to 0x9f
 * stand for the characters of Cp1252Table, the others for the Unicode character of the same value.
 */
final class StringCodec {

	/**
	 * Decodes length bytes of data from start. Zero bytes are skipped, and the five bytes the code
	 * page leaves undefined become '?'.
	 */
	static final String decode(byte guard, byte[] data, int length, int start) {
		char[] chars = new char[length];
		int count = 0;
		for (int index = 0; index < length; index++) {
			int code = data[start + index] & 0xff;
			// Zero bytes are dropped, so the string can be shorter than length.
			if (code == 0) {
				continue;
			}
			if (code >= 128 && code < 160) {
				char mapped = Cp1252Table.unicodeChars[code - 128];
				// A 0 in the table marks the undefined codes.
				code = mapped == 0 ? '?' : mapped;
			}
			chars[count++] = (char) code;
		}
		return new String(chars, 0, count);
	}

	/**
	 * Encodes the characters of text from start up to end into dest at offset, one byte each, and
	 * returns the number of bytes written. Characters the code page cannot hold become '?'.
	 */
	static final int encodeString(byte[] dest, int end, int offset, String text, byte guard, int start) {
		int count = end - start;
		for (int index = 0; index < count; index++) {
			char c = text.charAt(start + index);
			// NUL fails both ranges and is also excluded from the table search, so it is written
			// as '?' and never as a zero byte.
			if (c > 0 && c < 128 || c >= 160 && c <= 255) {
				dest[offset + index] = (byte) c;
				continue;
			}
			dest[offset + index] = (byte) '?';
			for (int code = 0; code < Cp1252Table.unicodeChars.length; code++) {
				if (c != 0 && Cp1252Table.unicodeChars[code] == c) {
					dest[offset + index] = (byte) (128 + code);
					break;
				}
			}
		}
		// This is always end - start, since each character takes one byte, including those
		// replaced by '?'.
		return count;
	}
}
