/**
 * The base of the two state implementations PackedEntryList.createInstance chooses between. The
 * class also holds statics of the game connection and the scene.
 */
abstract class ConnectionState {
	/**
	 * Per plane and tile, up to four 16-bit footprint numbers, each one more than the footprint's
	 * index in ClientData.transforms; 0 marks an empty slot.
	 */
	static long[][][] packed;
	/**
	 * Set when a flush of the connection fails, or when a drop is asked for while the connection
	 * cannot be dropped at once; keep-alives stop while it is set.
	 */
	static boolean closed;
	/** The cipher of the opcodes the client sends. */
	static StreamCipher cipher;
	/** Per player option slot (0 to 7): whether its menu entries get the 2000 priority bonus. */
	static boolean[] flags = new boolean[8];
}
