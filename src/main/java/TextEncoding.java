/**
 * Encodes text as Windows-1252 bytes, the character set the chat codec and the protocol use.
 * Characters the code page cannot hold become '?'.
 */
final class TextEncoding {

    static final byte[] encode(String text, int guard) {
        int length = text.length();
        // One byte per character, so the result is exactly text.length() long.
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            char c = text.charAt(index);
            // NUL fails both ranges and the table search below, so it becomes '?' rather than a
            // zero byte.
            if (c > 0 && c < 128 || c >= 160 && c <= 255) {
                bytes[index] = (byte) c;
                continue;
            }
            bytes[index] = (byte) '?';
            // Bytes 0x80 to 0x9f map to other Unicode characters; 0 marks the undefined ones.
            for (int code = 0; code < Cp1252Table.unicodeChars.length; code++) {
                if (c != 0 && Cp1252Table.unicodeChars[code] == c) {
                    bytes[index] = (byte) (128 + code);
                    break;
                }
            }
        }
        return bytes;
    }
}
