/**
 * The scale of the orthographic view (BlockMap.swapAxes): the span, in scene units, that the
 * scene menu's pick points take across the whole view. Nothing sets it yet.
 */
final class OrthoViewScale {
	/**
	 * BlockMap.swapAxes reads it as 0 while it is unset.
	 */
	static int scaleFactor;
}
