/** The status MinimapRefresher.pushStatus reports to the server; nothing in the code sets it yet. */
final class StatusHolder {
	/**
	 * Starts at 0, and pushStatus reports 0 until something sets it.
	 */
	static int currentStatus;
}
