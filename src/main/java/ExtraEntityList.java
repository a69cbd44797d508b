/**
 * The entities that span several tiles and are put aside for the scene pass
 * (ToggleSetting.flood's deferred ones); EntityCounts.extraCount of them are in use.
 * GlIndexBuffer.renderScene walks them after the other lists.
 */
final class ExtraEntityList {
	/**
	 * Fixed at 5000 slots; slots at or past extraCount are not in use.
	 */
	static SceneEntity[] extraEntities = new SceneEntity[5000];
}
