/**
 * A struct: a set of parameters under 24-bit keys, read by ObjectCacheLoader from group 26 of the
 * config archive. Each parameter holds a string (StringNode) or an int (IntNode).
 *
 * The stored form is a list of opcodes ended by 0; opcode 249 carries the parameters as map
 * elements do (LocationDefinition): an unsigned byte count, then per parameter an unsigned byte
 * that is 1 for a string, the 3-byte key, and the string or a 4-byte int.
 */
final class CachedObject {
	TrigTable params;

	final void decode(Streams stream, byte guard) {
		for (;;) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				return;
			if (opcode == 249) {
				int count = stream.readUByte((byte) 64);
				// The table is made once, sized from the count of the first opcode 249; a later
				// 249 adds to the same table.
				if (params == null)
					params = new TrigTable(TextureSizes.roundUp(23714, count));
				for (int i = 0; i < count; i++) {
					// Any type byte other than 1 reads an int.
					boolean isString = stream.readUByte((byte) 64) == 1;
					// Keys are 24 bits, 0 to 16777215.
					int key = stream.readMediumUnsigned(false);
					Resource value;
					if (isString)
						value = new StringNode(stream.readCString(-114));
					else
						value = new IntNode(stream.readInt(-16516));
					params.put(4070, key, value);
				}
			}
		}
	}
}
