/**
 * The password the player logs in with.
 */
final class LoginCredentials {
	static String credential;
}
