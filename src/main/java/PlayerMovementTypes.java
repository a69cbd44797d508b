/**
 * How each player (by slot) moves when it steps: read from its appearance update
 * (GlIndexBuffer.applyEntityUpdate), reset to 1 (walking) with the player tables
 * (FrameGroup.clearCaches), and copied onto a player's first path step when it is added.
 */
final class PlayerMovementTypes {
	/**
	 * One byte per player slot, 0 to 2047, zero until the reset sets each slot to 1.
	 */
	static byte[] movementTypes = new byte[2048];
}
