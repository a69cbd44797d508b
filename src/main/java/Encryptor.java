/**
 * The session settings text as the page hands it over (StringSource.text), for
 * GlCacheEntry.decodeBase64, which reads both base64 alphabets as they are.
 */
final class Encryptor {
	/**
	 * Returns text unchanged; decodeBase64 reads both alphabets, so nothing has to be translated
	 * here.
	 */
	static final String encrypt(int guard, String text) {
		return text;
	}
}
