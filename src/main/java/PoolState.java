/**
 * A position that MaskRaster.resetState puts back to BufferPool.poolSize.
 */
final class PoolState {
	static int activePoolSize;
}
