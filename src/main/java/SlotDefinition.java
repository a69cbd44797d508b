/**
 * The definition of a client variable (SlotTable): mode 0 for a variable that is kept from one
 * session to the next, 1 for one that starts over each session.
 */
final class SlotDefinition {
	/**
	 * Without opcode 2 the mode stays 1, so the variable starts over.
	 */
	int mode = 1;

	/** Reads opcodes until 0; opcode 2 makes the variable a kept one. */
	final void decode(Streams stream) {
		for (;;) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				return;
			// Any other opcode is ignored, and no further bytes are read for it.
			if (opcode == 2)
				mode = 0;
		}
	}
}
