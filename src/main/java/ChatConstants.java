import java.util.Hashtable;

/**
 * A table of constants from the cache (an enum): the type of its keys and values, a default
 * string, and the string for each key. As a holder: the verb of the selected spell or item that
 * targeted menu entries show ("Use" and the like, set when the selection is made), whether locs
 * are drawn straight from their models, and a flag that a display option changed.
 */
final class ChatConstants {
	static String useText;
	static boolean useDirectRender;
	static boolean enabled;

	char keyType;
	char valueType;
	String defaultString = "null";
	int defaultInt;
	Hashtable values;

	/** The string stored for key, or the default string when there is none. */
	final String getString(int key, int guard) {
		if (guard != 27180)
			return null;
		if (values == null)
			return defaultString;
		Object value = values.get(new Integer(key));
		if (value instanceof String)
			return (String) value;
		return defaultString;
	}
}
