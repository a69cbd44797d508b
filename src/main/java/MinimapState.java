/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MinimapState {
	/** The server packet with opcode 80 (4 bytes): clears the spawns of a chunk. */
	static Cache cache = new Cache(80, 4);

	/**
	 * Hands the toolkit the scene's lighting back (PixelTarget.reset) after the minimap was drawn
	 * under the fixed light PacketHandler.renderFrame sets. Callers pass false.
	 */
	static final void reset(boolean guard) {
		// guard is not passed on; PixelTarget.reset is given its own fixed value.
		PixelTarget.reset(1055253410);
	}

	/** The minimap's picture, which the "resetminimap" console command drops to have it built again. */
	static MinimapPicture minimap = new MinimapPicture();
}
