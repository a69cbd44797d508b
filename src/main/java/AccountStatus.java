/**
 * The byte of the login reply after the player's rights.
 */
final class AccountStatus {
	/**
	 * Holds the byte as the reply sent it, without any mapping.
	 */
	static int status;
}
