/**
 * The projection's vertical scale: a camera-space y at depth z lands scaleFactor * y / z pixels
 * from ModelRenderer.frameCount (FrameDefinition.projectPoint, ByteArrayNode). The class also
 * counts the ticks the game connection has gone without sending (OverlayColorLookup.reconnectIfIdle).
 */
final class ResourceSub28 {
	/**
	 * With a scale of 512, a y of 100 at depth 500 lands 512 * 100 / 500 = 102 pixels off.
	 */
	static int scaleFactor;
	/** Ticks since the game connection last sent a packet; resetInput starts the count again. */
	static int idleTicks;

	/** Starts the count of idle ticks again. Callers pass any value. */
	static final void resetInput(int guard) {
		idleTicks = 0;
	}
}
