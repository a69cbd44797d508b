/** Sorts objects by a key each. */
final class SortedObjects {

	/** Puts values in the order of their keys, lowest first, moving the keys along. Callers pass -53. */
	static final void populateArrays(Object[] values, long[] keys, byte guard) {
		// Sorts the whole array, indices 0 to length - 1; keys must be as long.
		FieldDecoder.sortByKey(keys, values, true, values.length - 1, 0);
	}
}
