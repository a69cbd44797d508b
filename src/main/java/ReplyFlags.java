/**
 * The byte of the lobby login reply after the server address.
 */
final class ReplyFlags {
	/**
	 * Bit 1 is Streams.zapRequested and bit 2 is ReplyBits.secondBit.
	 */
	static int value;
}
