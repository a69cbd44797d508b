/**
 * The second short of the lobby login reply after the session id.
 */
final class PacketSenderState {
	/**
	 * 0 until the lobby login reply has been read.
	 */
	static int loginValue;
}
