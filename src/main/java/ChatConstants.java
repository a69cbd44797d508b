import java.util.Hashtable;

/**
 * A table of constants from the cache (an enum): the type of its keys and values, a default
 * string, and the string for each key. As a holder: the verb of the selected spell or item that
 * targeted menu entries show ("Use" and the like, set when the selection is made), whether locs
 * are drawn straight from their models, and a flag that a display option changed.
 */
final class ChatConstants {
	/**
	 * Starts null until a selection sets it. Menu entries that show it read whatever the last
	 * selection left here.
	 */
	static String useText;
	static boolean useDirectRender;
	static boolean enabled;

	char keyType;
	char valueType;
	String defaultString = "null";
	int defaultInt;
	Hashtable values;

	/**
	 * Reads a table: a list of opcodes, each followed by its values, ended by 0. 1: ubyte key type
	 * (a character); 2: ubyte value type; 3: string default; 4: int default; 5: ushort count, then
	 * count pairs of int key and string value; 6: the same with int values.
	 */
	final void decode(Streams stream, byte guard) {
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			// Opcode 0 ends the table. Any opcode not listed reads nothing, and the loop goes on
			// with the next byte.
			if (opcode == 0)
				return;
			if (opcode == 1)
				keyType = (char) stream.readUByte((byte) 64);
			else if (opcode == 2)
				valueType = (char) stream.readUByte((byte) 64);
			else if (opcode == 3)
				defaultString = stream.readCString(-79);
			else if (opcode == 4)
				defaultInt = stream.readInt(-16516);
			else if (opcode == 5 || opcode == 6) {
				// The count is a ushort, so 0 to 65535 pairs. A later opcode 5 or 6 replaces the
				// table and does not add to it.
				int count = stream.readUShort((byte) 64);
				values = new Hashtable(count);
				for (int i = 0; i < count; i++) {
					int key = stream.readInt(-16516);
					Object value = opcode == 5 ? (Object) stream.readCString(-79) : (Object) new Integer(stream.readInt(-16516));
					values.put(new Integer(key), value);
				}
			}
		}
	}

	/** The string stored for key, or the default string when there is none. */
	final String getString(int key, int guard) {
		// Any guard but 27180 gives null, not the default.
		if (guard != 27180)
			return null;
		if (values == null)
			return defaultString;
		Object value = values.get(new Integer(key));
		// Values stored by opcode 6 are Integers, so they fall back to defaultString here.
		if (value instanceof String)
			return (String) value;
		return defaultString;
	}
}
