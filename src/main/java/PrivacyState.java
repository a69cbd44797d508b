/**
 * The privacy settings of chat the server sends.
 */
final class PrivacyState {
	/**
	 * Zero until the server sends the privacy settings.
	 */
	static int privacyValue;
}
