/**
 * Windows-1252 bytes 0x80 to 0x9f as Unicode chars, indexed by byte - 128. The five bytes that
 * the code page leaves undefined (0x81, 0x8d, 0x8f, 0x90, 0x9d) map to 0.
 */
final class Cp1252Table {

	/**
	 * There are 32 entries for 0x80 to 0x9f; byte 0x80 gives the euro sign at index 0.
	 */
	static char[] unicodeChars = { '\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6',
			'\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0', '\0', '\u2018', '\u2019', '\u201c', '\u201d',
			'\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178' };
}
