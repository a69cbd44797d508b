/**
 * The scene's two lists of ground decorations whose models have transparent parts (slot 1 while
 * the default grounds are active, slot 0 otherwise): they are drawn after the rest, sorted by
 * depth (GlIndexBuffer).
 */
final class EntityListA {
	/**
	 * Slot 1 while SceneState.scenes is the default grounds, 0 otherwise. Each slot heads a chain
	 * linked through next.
	 */
	static SceneEntity[] entities = new SceneEntity[2];

	/** An id of the scene's entries that SceneStateReset.clearSceneCaches resets to none (-1). */
	static int activeId = -1;
}
