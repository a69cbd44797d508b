/**
 * Decodes base64 text: 'A' to 'Z', 'a' to 'z', '0' to '9', then '+' or '*' for 62 and '/' or '-'
 * for 63 (TimerState.decodeTable); '=' or any other character ends the text.
 */
final class Base64Codec {

	/**
	 * Writes the bytes the text stands for into out from offset, three for every four characters
	 * and fewer for a shorter last group, and returns where they end. Callers pass 126.
	 */
	static final int decode(String text, byte[] out, int offset, byte guard) {
		int length = text.length();
		int bits = 0;
		int bitCount = 0;
		for (int i = 0; i < length; i++) {
			int value = NewsFetcher.lookupCharCode(text.charAt(i), 0);
			if (value == -1)
				break;
			bits = bits << 6 | value;
			bitCount += 6;
			// Each full byte is taken from the top of the bits; four characters give 24 bits,
			// which make three bytes.
			if (bitCount >= 8) {
				bitCount -= 8;
				// Bytes past the end of out are dropped, yet the rest of the text is still read.
				if (offset < out.length)
					out[offset++] = (byte) (bits >> bitCount);
				// Only the leftover bits, fewer than 8, are kept for the next character.
				bits &= (1 << bitCount) - 1;
			}
		}
		return offset;
	}
}
