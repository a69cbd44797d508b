/**
 * A param type: the kind of value a param holds (type 's' for a string, any other for an int)
 * and the value a definition without the param reports. Menu options compare a definition's
 * param with defaultInt to hide options for targets that do not take the selected item.
 *
 * The class also holds the buffer the server's packets are read into (bytes and bits), the
 * display names of the ignore list, and archive 11 (the music jingles).
 */
final class ByteBufferHolder {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/* The buffer the server's packets are read into: the one PacketStream makes. */
	static final PacketBuffer buffer = PacketStream.buffer;
	/* Parallel to the other name arrays of the ignore list (FriendNames.friendNameA). */
	static String[] friendNameB = new String[200];
	static FileSystem archive11;
	/** The script run when the pointer comes onto a map element of the world map (BlockMap.leaveHook when it leaves). */
	static Object[] enterHook;
	char type;
	/**
	 * The value reported for an int param; defaultString serves the string type.
	 */
	int defaultInt;
	String defaultString;

	final boolean isString(int guard) {
		return type == 's';
	}
}
