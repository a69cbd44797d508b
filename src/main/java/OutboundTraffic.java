/** The rate of outgoing bytes, per second, that the frame-rate overlay shows (TextureSprite). */
final class OutboundTraffic {
	/**
	 * Counts bytes, not bits; 0 until the first measurement.
	 */
	static int bytesPerSecond;
}
