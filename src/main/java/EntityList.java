import java.io.IOException;

/**
 * A queue of linked nodes (particles, scene entries, occluders, friend login notices) kept round
 * a sentinel: add puts a node at the back, first and next walk it from the front, and removeFirst
 * takes the front node off. As a holder: the packet sent for a component's fourth option, and
 * the two calls that start and flush the outgoing packet queue of a connection.
 */
final class EntityList {
	/** Component option 4's packet (TextureData.dispatchMenuAction); its layout is writeComponentOp's. */
	static Cache2 event = new Cache2(94, 8);

	/**
	 * The sentinel links to itself when the list is empty, so add and unlink never meet a null
	 * neighbour.
	 */
	private final Resource sentinel = new Resource();
	/**
	 * Shared by first and next, so a list can be walked by one loop at a time; a new first call
	 * starts the walk over.
	 */
	private Resource cursor;

	EntityList() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/** Puts node at the back, taking it out of any list it was in. */
	final void add(byte guard, Resource node) {
		// A node still in another list leaves it first; otherwise that list would keep pointing at
		// it.
		if (node.previous != null)
			node.unlink((byte) 83);
		// Splices the node in just before the sentinel, which puts it after the current last node.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** The front node, or null when empty; next continues from it. */
	final Resource first(byte guard) {
		Resource node = sentinel.next;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/** The node after the one first or next returned last, or null at the end. */
	final Resource next(int guard) {
		Resource node = cursor;
		// Null after an empty first call; the sentinel once the walk has passed the last node.
		if (node == sentinel || node == null) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/** first and next under the names the sound update calls them by (GlHandle.updateSprites). */
	final Resource getFirst(byte guard) { return first(guard); }
	final Resource getNext(int guard) { return next(guard); }
	/**
	 * The boolean is not used; this behaves as next.
	 */
	final Resource getNext(boolean guard) { return next(0); }

	/** Takes the front node off and returns it, or returns null when empty. */
	final Resource removeFirst(byte guard) {
		Resource node = sentinel.next;
		if (node == sentinel)
			return null;
		node.unlink((byte) 83);
		return node;
	}

	/** A new connection starts with an empty outgoing queue. */
	static final void onConnected(byte guard) {
		PacketSender.pending.clear(20134);
	}

	/** Writes every queued packet to the connection, oldest first, and empties the queue. */
	static final void flushOutput(byte guard) throws IOException {
		SoundBase connection = ClientSession.soundBase;
		while (true) {
			// Each packet is taken off the queue before it is written. With no connection, the
			// packets are still taken off and not written.
			OutgoingPacket packet = (OutgoingPacket) PacketSender.pending.removeFirst(false);
			if (packet == null)
				break;
			if (connection != null)
				connection.writeBytes(0, (byte) 127, packet.buffer.data, packet.buffer.position);
			packet.unlink((byte) 83);
		}
	}
}
