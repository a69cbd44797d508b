/**
 * Finds a quick-chat parameter type by its id among the types OverlayColorLookupRanged lists.
 */
final class ParamRegistry {
	/** The type whose id is id, or null when no type has it. */
	static final ArgumentType lookup(int id, int guard) {
		ArgumentType[] types = OverlayColorLookupRanged.getCategories(1);
		// A linear scan: null slots are skipped and the first matching id wins.
		for (int index = 0; index < types.length; index++) {
			if (types[index] != null && types[index].id == id)
				return types[index];
		}
		return null;
	}
}
