/** Whether a tile lies inside the loaded map (ByteStore.mapSize by SceneSize.mapLength tiles). */
final class VisibilityChecks {
	/** Callers pass 32. */
	static final boolean checkVisibility(int x, int y, int guard) {
		// Both bounds are exclusive: x runs from 0 to mapSize - 1, y from 0 to mapLength - 1.
		return x >= 0 && y >= 0 && x < ByteStore.mapSize && y < SceneSize.mapLength;
	}
}
