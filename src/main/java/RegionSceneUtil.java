/**
 * Sorts the results of an item search (ModelDefinition.fillTables): names[low..high] into
 * alphabetical order, with ids[i] moving along with names[i].
 */
final class RegionSceneUtil {

	/** Quicksort of names[low..high], both ends included; callers pass 2 for guard. */
	static final void sort(int low, short[] ids, int guard, String[] names, int high) {
		// A range of one element, or an empty one, is already sorted.
		if (low >= high)
			return;
		// The middle element is the pivot, moved to high, which keeps already sorted input out of
		// the worst case.
		int mid = (low + high) / 2;
		swap(ids, names, mid, high);
		String pivot = names[high];
		int store = low;
		for (int i = low; i < high; i++) {
			// compareTo orders by char code, so "Z" sorts before "a"; names equal to the pivot
			// stay right of store.
			if (names[i].compareTo(pivot) < 0)
				swap(ids, names, i, store++);
		}
		swap(ids, names, store, high);
		sort(low, ids, guard, names, store - 1);
		sort(store + 1, ids, guard, names, high);
	}

	private static final void swap(short[] ids, String[] names, int a, int b) {
		String name = names[a];
		names[a] = names[b];
		names[b] = name;
		short id = ids[a];
		ids[a] = ids[b];
		ids[b] = id;
	}
}
