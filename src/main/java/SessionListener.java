/**
 * Receives session events with a mode byte and can be bound using a guard byte.
 */
interface SessionListener {
	void onEvent(byte mode, ClientSession session);
	void bind(byte guard);
}
