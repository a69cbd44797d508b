/** The most memory the Java machine may use, in megabytes. */
final class SystemInfo {
	/**
	 * >> 20 turns bytes into megabytes; for example, 268435456 bytes gives 256.
	 */
	static int maxMemory = (int) (Runtime.getRuntime().maxMemory() >> 20);
}
