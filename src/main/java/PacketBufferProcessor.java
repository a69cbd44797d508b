/**
 * The player update packet.
 */
final class PacketBufferProcessor {
	/**
	 * The player update, as the parts it calls read it. In bit fields: for each player in view
	 * (LocalPlayerList, the local player first), then each player out of view (OutsidePlayerList),
	 * a bit 1 when the player has an update, read by EntityUpdateDecoder.readEntityUpdate (in
	 * view) or AreaBounds.decodeSpawn (out of view); a bit 0 is followed by the count of the next
	 * players of the same list that have none (ObjectHandle.readVarSize), which are passed over.
	 * Then, byte-aligned, the update blocks of the players those parts flagged, in the order they
	 * flagged them (ModelGroupDefinition.applyPlacements). The two lists are then made again from
	 * the players there are: the local player first, then the others by slot. Every caller passes
	 * 0.
	 */
	static final void processPacketBuffer(int length, PacketBuffer buffer, int guard) {
		RecordLoader.loadedCount = 0;
		buffer.startBitAccess(-115);
		int skip = 0;
		// A skip count passes over players without reading a bit for each one.
		for (int i = 0; i < EntityNode.unusedCounter; i++) {
			if (skip > 0) {
				skip--;
			} else if (buffer.readBits(1, 1) == 0) {
				// The run counts the players after this one; this player's 0 bit already covers
				// it.
				skip = ObjectHandle.readVarSize(buffer, (byte) -90);
			} else {
				EntityUpdateDecoder.readEntityUpdate(0, buffer, LocalPlayerList.indices[i]);
			}
		}
		skip = 0;
		for (int i = 0; i < EntityNode.crcSeed; i++) {
			if (skip > 0) {
				skip--;
			} else if (buffer.readBits(1, 1) == 0) {
				skip = ObjectHandle.readVarSize(buffer, (byte) -90);
			} else {
				AreaBounds.decodeSpawn(buffer, OutsidePlayerList.indices[i], -97);
			}
		}
		buffer.endBitAccess((byte) 116);
		ModelGroupDefinition.applyPlacements((byte) -120, buffer);
		// The read must end exactly at length; a mismatch means the layout is out of step, and the
		// update stops with an exception.
		if (buffer.position != length) {
			throw new RuntimeException("player update: read " + buffer.position + " of " + length);
		}
		int local = LocationDefinition.cachedId;
		EntityNode.unusedCounter = 0;
		EntityNode.crcSeed = 0;
		// The local player always stands first in the in-view list.
		LocalPlayerList.indices[EntityNode.unusedCounter++] = local;
		// Slot 0 is never listed; slots 1 to 2047 are split between the two lists.
		for (int slot = 1; slot < 2048; slot++) {
			if (slot == local) {
				continue;
			}
			if (DoublyLinkedList.playersArray[slot] != null) {
				LocalPlayerList.indices[EntityNode.unusedCounter++] = slot;
			} else {
				OutsidePlayerList.indices[EntityNode.crcSeed++] = slot;
			}
		}
	}
}
