/**
 * Describes a packet the server sends: its opcode and its size. A size of -1 means the packet
 * starts with a byte that gives its length, and -2 means a short that gives it.
 * <p>
 * The class also holds the static bitwise-and helper that many files call.
 */
final class Cache {
	private int id;
	/** The size of the packet: its fixed length, or -1 / -2 for a byte / short length. */
	int typeId;

	/**
	 * Example: Cache(108, 2) reads exactly two bytes, while Cache(21, -1) reads a length byte
	 * first.
	 */
	Cache(int id, int typeId) {
		this.id = id;
		this.typeId = typeId;
	}

	/** The opcode; every caller passes -13. */
	final int getId(byte guard) {
		return id;
	}

	static final int bitAnd(int a, int b) {
		return a & b;
	}

	/** bitAnd under the name the noise code calls it by. */
	static final int gradient(int a, int b) {
		return bitAnd(a, b);
	}
}
