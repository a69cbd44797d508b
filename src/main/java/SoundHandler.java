/**
 * Whether the server lets sounds play.
 */
final class SoundHandler {
	/**
	 * Starts true, so sounds may play before the server sends anything.
	 */
	static boolean enabled = true;
}
