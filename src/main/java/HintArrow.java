/**
 * A hint arrow the server placed (HintArrows): its type (1 over an npc, 10 over a player, 2 over
 * a spot on a tile), its icon, where it points and the model drawn for it. The class also holds
 * the descriptor of a server packet and the lookup of deployment environments.
 */
final class HintArrow {
	/** The server packet with opcode 12 (empty): asks for a reconnect. */
	static Cache cache = new Cache(12, 0);
	/**
	 * Decides whether targetIndex (types 1 and 10) or offsetX and offsetY (type 2) are read.
	 */
	int type;
	int iconIndex;
	/** The index of the npc or player, for types 1 and 10. */
	int targetIndex;
	int plane;
	/** The fine position of the spot, for type 2. */
	int offsetX;
	int offsetY;
	int height;
	/** How near the player must come before the arrow shows, in tiles. */
	int range;
	/** The model drawn for the arrow, -1 for none. */
	int modelId = -1;

	/** The deployment environment with the id, or null for an unknown id. Every caller passes 8352. */
	static final ImageCache environmentFor(int id, int guard) {
		// The array is built on every call, so environments assigned later are found too.
		ImageCache[] environments = { DisplayListCache.imageCache, ArchiveStatus.imageCache, DefaultOnStateHandler.imageCache, ScopedEntry.localImage, TileOverlay.imageCache };
		for (int index = 0; index < environments.length; index++) {
			// Null entries are passed over; the first environment with the id wins.
			if (environments[index] != null && environments[index].id == id)
				return environments[index];
		}
		return null;
	}
}
