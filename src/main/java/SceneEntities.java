/** Empties the scene's spot animations and projectiles when a new area is built (RegionLoader). */
final class SceneEntities {

	static final void clear(byte guard) {
		// Clearing the list drops every effect wrapper it holds.
		SceneState.effects.clear(20134);
	}
}
