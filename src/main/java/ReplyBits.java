/**
 * Bit 2 of the lobby login reply's flags byte (bit 1 is Streams.zapRequested).
 */
final class ReplyBits {
	/**
	 * False by default, until a lobby reply sets it.
	 */
	static boolean secondBit;
}
