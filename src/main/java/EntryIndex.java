import java.util.HashMap;

/** The definitions of the loads by id (EntryRegistry.entryIndex). */
final class EntryIndex {
	/**
	 * A later put with the same id replaces the earlier definition.
	 */
	private final HashMap<Integer, EntryDefinition> definitions = new HashMap<Integer, EntryDefinition>();

	final void put(int id, EntryDefinition definition) {
		definitions.put(id, definition);
	}

	/** The definition of id, or null. Callers pass 107. */
	final EntryDefinition lookup(int guard, int id) {
		// Null for an id that was never put.
		return definitions.get(id);
	}
}
