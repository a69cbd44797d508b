/**
 * The login's packet sizes and token: packetSize is the size of the packet that follows a login
 * reply (-2 while its two size bytes are still to be read), and token a short the lobby login
 * block sends before the session token (Platform.sessionToken).
 */
final class LoginPacketInfo {
	/**
	 * Holding -2 means the size is not known yet, so no body bytes may be read.
	 */
	static int packetSize;
	static int token;
}
