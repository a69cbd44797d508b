/**
 * The server's time less the client's clock (Clock.now) at login, less the five-byte value the reply carries after the server's time.
 */
final class TimeOffset {
	/**
	 * Zero until login sets it; as a long it holds any difference.
	 */
	static long value;
}
