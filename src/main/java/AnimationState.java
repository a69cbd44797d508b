/**
 * Per body layer, while EquipmentModelBuilder.buildAnimatedModel builds a model: the frame of the
 * layer's sequence and the cycles spent in it (the frame sets are in CacheManager.currentFrameSets).
 */
final class AnimationState {
	/**
	 * Sized 32, so at most 32 body layers are tracked at once.
	 */
	static int[] currentFrames = new int[32];
	static int[] frameCycles = new int[32];
	/** How many entries of AnimatedEntity.entities are in use. */
	static int animatedCount;
}
