/**
 * The name the player logs in with.
 */
final class LoginDetails {
	static String username;
}
