/**
 * A change to a clan channel (ClanChannel) as the server sends it: updates (ConfigUpdate), each
 * after a byte naming its kind, until a 0 byte. Kind 1 changes a member (ConfigLabelUpdate).
 */
final class ClanDelta {
	private final DoublyLinkedList updates = new DoublyLinkedList();

	ClanDelta(Streams stream) {
		while (true) {
			int kind = stream.readUByte((byte) 64);
			ConfigUpdate update;
			if (kind == 1)
				update = new ConfigLabelUpdate();
			else
				break;
			update.decode(stream, -81);
			updates.addFirst(update, 0);
		}
	}

	/** Makes the changes to channel; nothing happens without a channel. Every caller passes 3. */
	final void apply(ClanChannel channel, int guard) {
		// With no channel, nothing is applied and the decoded updates stay as they are.
		if (channel == null)
			return;
		for (ConfigUpdate update = (ConfigUpdate) updates.getPrevious((byte) -86); update != null; update = (ConfigUpdate) updates.stepPrevious(-92))
			update.applyTo(channel, (byte) -60);
	}
}
