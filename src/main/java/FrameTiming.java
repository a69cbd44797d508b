/**
 * Per body layer, while EquipmentModelBuilder.buildAnimatedModel builds a model: how many cycles
 * the layer's current frame lasts (0 when the layer is not tweened to a next frame).
 */
final class FrameTiming {
	/**
	 * Room for 32 layers; a layer index past 31 throws.
	 */
	static int[] frameDelays = new int[32];
}
