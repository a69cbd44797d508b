/** InvertOperation.obtainNode under the name ToggleSetting calls it by. */
final class ClientHelpers {
	/**
	 * entity and guard are passed on unchanged.
	 */
	static final RecyclableNode obtainNode(SceneEntity entity, int guard) { return InvertOperation.obtainNode(entity, guard); }
}
