/**
 * An entry of group 34 of the config archive, read and cached by CacheManager
 * (RenderLayer.cacheManager) by id: the type it belongs to and whether it is available. A loc
 * names its entry by its minimapIcon; GlHandle.checkAccess lets the loc through when the entry is
 * of the type asked for, and otherwise when the entry is available.
 *
 * The stored form is a list of opcodes, each followed by its values, ended by opcode 0:
 * 1: type id (unsigned short); 2: not available.
 *
 * The class also counts the object changes that GameCanvas.notifyObjectChanged reports.
 */
final class CachedEntry {
	static int hits;
	CacheManager owner;
	/**
	 * Stays -1 when no opcode 1 comes, so the entry then has no type.
	 */
	int typeId = -1;
	/**
	 * Stays true unless opcode 2 appears in the entry.
	 */
	private boolean available = true;

	/** Reads the opcodes up to the closing 0. CacheManager passes 649239184. */
	final void load(Streams stream, int guard) {
		for (;;) {
			// An opcode other than 0, 1 and 2 reads no values.
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				return;
			if (opcode == 1)
				typeId = stream.readUShort((byte) 64);
			else if (opcode == 2)
				available = false;
		}
	}

	/** Callers pass -22613. */
	final boolean isAvailable(int guard) {
		return available;
	}
}
