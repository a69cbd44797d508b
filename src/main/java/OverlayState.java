/**
 * Ends the overlay task of a player whose appearance no longer carries an overlay block.
 */
final class OverlayState {
	/** The overlay pending; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
	static Object pendingOverlay;

	static final void clear(Player player, int guard) {
		if (player.overlay != null) {
			// The task is unlinked before the reference is dropped, so it leaves its list.
			player.overlay.unlink((byte) 113);
			player.overlay = null;
		}
	}
}
