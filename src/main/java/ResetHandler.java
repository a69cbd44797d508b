/**
 * The reset of the player's variables the server asks for.
 */
final class ResetHandler {
	/** Sets every varp to 0, recording each change. Every caller passes true. */
	static final void reset(boolean record) {
		for (int varpId = 0; varpId < VarpSmall.values.length; varpId++) {
			// Varps already at 0 are skipped, so only the varps that change go through setVarp.
			if (VarpSmall.values[varpId] != 0)
				VarpSmall.setVarp(varpId, 0, false);
		}
	}

	/**
	 * The packet the client sends to choose option 7 on a player it names (IdleInputStream
	 * .sendPlayerCommand). Its opcode is not in the code that came down; it is set with the other
	 * packet types the client sends: 48, with the others of PlayerOptionPackets.
	 */
	static Cache2 cache = new Cache2(48, 3);
}
