/**
 * Hands out the packets the client sends (TextureData.createBuffer). Sent packets are not kept
 * for reuse, so each call makes a new one. Every caller passes 69.
 */
final class WidgetPool {
	static final OutgoingPacket acquireFromPool(int guard) {
		// A fresh packet on each call; none is handed out twice.
		return new OutgoingPacket();
	}
}
