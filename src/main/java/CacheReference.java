/**
 * The descriptor of the last server packet that was read in full (the same as
 * PacketState.currentState while that packet is acted on); the two before it are in
 * TileOverlay.cache and ClippedRenderer.cache. An unknown packet reports all of them.
 */
final class CacheReference {
	/**
	 * Holds a server packet descriptor, such as BrickOp.cache or BrightnessSetting.cache.
	 */
	static Cache cache;
}
