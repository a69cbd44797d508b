/**
 * How many entities of the frame GlIndexBuffer.renderScene has put in MovingEntity.visibleBuffer,
 * to be drawn, sorted by priority, before the ground's planes.
 */
final class VisibleEntities {
	/**
	 * Only the first visibleCount entries of the buffer belong to this frame.
	 */
	static int visibleCount;
}
