/**
 * Sorts names alphabetically while moving a parallel array of indices along with them.
 */
final class StringSorter {
	/**
	 * Sorts names in place (String.compareTo order, nulls last) and applies the same moves to
	 * indices, so indices[i] afterwards tells where names[i] stood before. Ties keep their order.
	 */
	static final void sortWithIndices(String[] names, int[] indices, int guard) {
		// This is an insertion sort. Arrays of length 0 or 1 are left as they are, and indices
		// must be at least as long as names.
		for (int i = 1; i < names.length; i++) {
			String name = names[i];
			int index = indices[i];
			int j = i - 1;
			// The strict > keeps equal names in their original order.
			while (j >= 0 && compare(names[j], name) > 0) {
				names[j + 1] = names[j];
				indices[j + 1] = indices[j];
				j--;
			}
			names[j + 1] = name;
			indices[j + 1] = index;
		}
	}

	private static int compare(String a, String b) {
		if (a == null)
			return b == null ? 0 : 1;
		if (b == null)
			return -1;
		return a.compareTo(b);
	}
}
