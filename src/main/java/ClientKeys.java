/**
 * The update server's file requester that the master index check is made with (StartupLoader,
 * SecureIndex); it must be set where the connection to the update server is opened.
 */
final class ClientKeys {
	/**
	 * This is null until the update server connection sets it, and the master index check needs
	 * it.
	 */
	static FileRequester rsaKey;
}
