/**
 * The scene's list heads of entities without a model, by list index (ToggleSetting.flood): the
 * same array as EntityListB.entities, which ObjectDefinition.addObjectToWorld fills.
 */
final class DefaultRenderLists {
	/**
	 * The same array, not a copy, so a fill through either name shows in both.
	 */
	static final SceneEntity[] heads = EntityListB.entities;
}
