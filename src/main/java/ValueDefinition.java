/**
 * A definition decoded from an opcode stream. readEntries reads unsigned-byte opcodes until it
 * reaches 0, and readEntry stores a 16-bit value into sequenceValue for opcode 2. Other opcodes
 * consume no bytes.
 */
final class ValueDefinition extends DualLinkNode {
	static int readCalls;
	int sequenceValue;
	static Cache cache = new Cache(129, -2);
	static int entryCalls;
	static NodeCache nodes = new NodeCache(5);
	static volatile boolean running = true;

	final void readEntries(Streams stream, int limit) {
		while (true) {
			int entry = stream.readUByte((byte) 64);
			// ~entry is -1 only when entry is 0, the terminator.
			if (~entry == -1) {
				if (limit < -43) {
					readCalls++;
				}
				return;
			}
			readEntry(stream, 0, entry);
		}
	}

	private final void readEntry(Streams stream, int mode, int key) {
		if (mode == 0) {
			entryCalls++;
			// ~key is -3 only when key is 2.
			if (~key == -3) {
				sequenceValue = stream.readUShort((byte) 46);
			}
		}
	}

	public static void releaseStatics(byte i) {
		cache = null;
		nodes = null;
		if (i >= -44) {
			nodes = null;
		}
	}

	public ValueDefinition() {
		sequenceValue = 0;
	}
}
