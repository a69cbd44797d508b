/**
 * Sorts the entities drawn after the planes (GlIndexBuffer.renderScene) from the farthest to the
 * nearest, by their depth (SceneEntity.position), between low and high inclusive.
 */
final class DepthSort {
	static final void sort(SceneEntity[] entities, int low, int high) {
		if (low >= high)
			return;
		// The middle element is the pivot. Using >>> 1 keeps the sum's halving right even if low +
		// high overflows.
		SceneEntity pivot = entities[(low + high) >>> 1];
		int i = low;
		int j = high;
		while (i <= j) {
			// Descending order: the larger position, the farther one, goes first, so nearer
			// entities are drawn over it.
			while (entities[i].position > pivot.position)
				i++;
			while (entities[j].position < pivot.position)
				j--;
			if (i <= j) {
				SceneEntity swap = entities[i];
				entities[i++] = entities[j];
				entities[j--] = swap;
			}
		}
		sort(entities, low, j);
		sort(entities, i, high);
	}
}
