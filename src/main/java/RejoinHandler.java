/**
 * A reconnect (login reply 15) keeps the world as it was: only the reading of packets starts
 * afresh, with no packet half read. The players are the exception: the place that follows
 * (MinimapPainter.addLocalPlayer) starts the list of those in view anew, so the server adds each
 * of them again, into slots that must be free (AreaBounds.decodeSpawn).
 */
final class RejoinHandler {
	/** Every caller passes true. */
	static final void handle(boolean guard) {
		// Drops the packet in progress and its length, so none is left half read.
		PacketState.currentState = null;
		PacketTimer.length = 0;
		// Empties every player slot so that the players the server adds again find them free.
		java.util.Arrays.fill(DoublyLinkedList.playersArray, null);
	}
}
