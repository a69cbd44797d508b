/** Sorting of objects by int keys. */
final class SortUtils {

	/** Sorts values by keys, smallest key first, moving each key with its value. */
	static final void sortByKeys(byte guard, Object[] values, int[] keys) {
		// values must be at least as long as keys.
		for (int i = 1; i < keys.length; i++) {
			int key = keys[i];
			Object value = values[i];
			int j = i - 1;
			// The strict > leaves equal keys in their first order, so the sort is stable.
			while (j >= 0 && keys[j] > key) {
				keys[j + 1] = keys[j];
				values[j + 1] = values[j];
				j--;
			}
			keys[j + 1] = key;
			values[j + 1] = value;
		}
	}
}
