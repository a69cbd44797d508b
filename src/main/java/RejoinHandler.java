/**
 * A reconnect (login reply 15) keeps the world as it was: only the reading of packets starts
 * afresh, with no packet half read.
 */
final class RejoinHandler {
	/** Every caller passes true. */
	static final void handle(boolean guard) {
		PacketState.currentState = null;
		PacketTimer.length = 0;
	}
}
