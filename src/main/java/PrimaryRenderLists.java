/**
 * The scene's list heads of entities with a transparent model, by list index (ToggleSetting.flood):
 * the same array as EntityListA.entities, which ObjectDefinition.addObjectToWorld fills.
 */
final class PrimaryRenderLists {
	/**
	 * The same array object as EntityListA.entities, so the heads addObjectToWorld writes there
	 * show here.
	 */
	static final SceneEntity[] heads = EntityListA.entities;
}
