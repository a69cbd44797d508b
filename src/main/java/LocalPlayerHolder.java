/**
 * Holds the local player, the position in the ring of the last 100 chat message keys, the height
 * of the open menu and the packet that sets the music volume. fillSpan fills a disc.
 */
final class LocalPlayerHolder {
	static Player localPlayer;
	static int historyIndex;
	static int minimapHeight;
	static Cache volumePacket;

	/** Fills a disc of the radius round (centerX, centerY), clipped like any other fill. */
	static final void fillSpan(int centerY, byte guard, int centerX, int radius, int alpha, int colour, int style) {
		if (guard != 109)
			historyIndex = 0;
		// The radius is passed as both extents, which makes the fill a disc rather than an oval.
		TextureResource.fillClipped(radius, 11483, radius, colour, style, alpha, centerX, centerY);
	}
}
