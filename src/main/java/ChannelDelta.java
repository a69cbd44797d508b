/**
 * A change to clan settings (Output) as the server sends it: operations (Effect), each after a
 * byte naming its kind, until a 0 byte. Kind 1 removes a member (ValueEffect).
 */
final class ChannelDelta {
	private final DoublyLinkedList effects = new DoublyLinkedList();

	ChannelDelta(Streams stream) {
		while (true) {
			int kind = stream.readUByte((byte) 64);
			Effect effect;
			// Any other kind, the closing 0 among them, ends the reading.
			if (kind == 1)
				effect = new ValueEffect();
			else
				break;
			effect.read((byte) 110, stream);
			effects.addFirst(effect, 0);
		}
	}

	/** Makes the changes to settings; nothing happens without settings. Every caller passes 12345678. */
	final void apply(Output settings, int guard) {
		if (settings == null)
			return;
		for (Effect effect = (Effect) effects.getPrevious((byte) -86); effect != null; effect = (Effect) effects.stepPrevious(-92))
			effect.apply(settings, -29265);
	}
}
