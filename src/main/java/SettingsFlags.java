/**
 * Set once a login block has carried the preferences to the server.
 */
final class SettingsFlags {
	/**
	 * Stays false until a login block has carried the preferences.
	 */
	static boolean preferencesSent;
}
