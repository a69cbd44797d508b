/**
 * Set when the login reply's third byte is 1; with ExemptionFlags.exempt clear the browser page is asked to "zap".
 */
final class LoginFlags {
	static boolean restricted;
}
