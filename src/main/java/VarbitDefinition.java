/**
 * The definition of a varbit (VarbitLoader): a bit range, lowBit to highBit inclusive, of the varp
 * varpId. The code has no varbit definitions; this is the plainest layout, a list of opcodes ended
 * by 0, where opcode 1 is the ushort varp id, then the low and the high bit (bytes).
 */
final class VarbitDefinition {
	/**
	 * Stays -1 when opcode 1 never appears.
	 */
	int varpId = -1;
	int lowBit;
	int highBit;

	/** Reads opcodes until 0. */
	final void decode(Streams stream) {
		for (;;) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				return;
			// Other opcodes read no values, so the next byte is read as an opcode.
			if (opcode == 1) {
				varpId = stream.readUShort((byte) 64);
				lowBit = stream.readUByte((byte) 64);
				highBit = stream.readUByte((byte) 64);
			}
		}
	}
}
