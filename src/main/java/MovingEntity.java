/**
 * The entities GlIndexBuffer.renderScene draws before the ground's planes (VisibleEntities counts
 * those of the frame; entries past the count are left over from earlier frames).
 */
final class MovingEntity {
	/**
	 * Fixed at 4096 entries; those beyond the frame's count are stale and are not cleared.
	 */
	static SceneEntity[] visibleBuffer = new SceneEntity[4096];
}
