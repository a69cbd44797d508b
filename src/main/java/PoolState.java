/**
 * A position that MaskRaster.resetState puts back to SceneSpeed.poolSize (the camera z).
 */
final class PoolState {
	/**
	 * Zero until resetState copies SceneSpeed.poolSize into it.
	 */
	static int activePoolSize;
}
