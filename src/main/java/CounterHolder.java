/** How many names the client asked the server to add to the ignore list (ScaledGlTexture). */
final class CounterHolder {
	/**
	 * It only counts up, by one for each ignore-list add request sent.
	 */
	static int requestCount;
}
