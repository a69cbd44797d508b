/**
 * The npc update packet (its descriptor: cache). The code has the parts of its bit fields and
 * calls them in the order their lists imply: the npcs in view (ToolkitSetting.decodeSpriteIds:
 * their count, then each one kept, moved or taken out), then the npcs added
 * (WidgetDecoder.decodeEntries, up to the id 32767 or the packet's last bits), then, byte-aligned,
 * the update blocks of the npcs both flagged (MaskUpdateList), in the order they flagged them;
 * the npcs taken out (ScriptCounterSeven.queue) and not added again then leave the npc tables.
 * <p>
 * The code has no layout for the npcs' update blocks; this is the plainest one (readBlocks): a
 * mask byte, then the block of each bit set, in the order of the bits: 0x1 the tile it turns to
 * (two unsigned shorts, its x and y in half tiles of the world: twice the tile plus its size);
 * 0x2 the npc it becomes (an unsigned short, its definition); 0x4 the mob it faces (an unsigned
 * short as Mob.faceTargetIndex holds it, 65535 for none); 0x8 a hitmark (two unsigned smarts,
 * its type and value); 0x10 the sequence it plays (an unsigned short, 65535 for none, and a byte,
 * the cycles before it starts); 0x20 a graphic (an unsigned short, 65535 for none, and an int,
 * its height in the high 16 bits and the cycles before it starts in the low 16, as Mob.applyHit
 * takes it); 0x40 the text it says (a string).
 */
final class NpcUpdate {
	static Cache cache = new Cache(133, -2);

	static final void decode(int length, PacketBuffer buffer) {
		// Zeroed first because the decoders below append to the removal queue and the flagged list
		// these count.
		QueueIndex.flagValue = 0;
		MaskUpdateCount.unusedCount = 0;
		// The in-view part must be read before the added npcs, as the bits are laid out in that
		// order.
		ToolkitSetting.decodeSpriteIds(-4);
		WidgetDecoder.decodeEntries(2);
		for (int i = 0; i < MaskUpdateCount.unusedCount; i++) {
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(95, MaskUpdateList.pending[i]);
			// Every flagged index must be in the npc table here, or node is null.
			readBlocks(buffer, buffer.readUByte((byte) 64), node.npc);
		}
		for (int i = 0; i < QueueIndex.flagValue; i++) {
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(95, ScriptCounterSeven.queue[i]);
			// An npc taken out and added back in the same packet keeps its node.
			if (node != null && !inView(node.npc.index)) {
				node.unlink((byte) 100);
			}
		}
		// The list is compacted only when something was taken out; the kept nodes keep their
		// order.
		if (QueueIndex.flagValue > 0) {
			int kept = 0;
			for (int i = 0; i < NpcCounters.nodeCount; i++) {
				// A node counts as kept only when the table still holds that very node under its
				// index.
				if (GlobalTables.npcTable.get(95, RateTables.npcNodes[i].npc.index) == RateTables.npcNodes[i]) {
					RateTables.npcNodes[kept++] = RateTables.npcNodes[i];
				}
			}
			// Emptying the tail drops the references to the removed nodes.
			for (int i = kept; i < NpcCounters.nodeCount; i++) {
				RateTables.npcNodes[i] = null;
			}
			NpcCounters.nodeCount = kept;
		}
		// Every byte must be read; a mismatch means the packet and the layout read here disagree.
		if (buffer.position != length) {
			throw new RuntimeException("npc update: read " + buffer.position + " of " + length);
		}
	}

	/* Whether npc index is in view after this packet: one taken out and added again in it stays. */
	private static boolean inView(int index) {
		// A linear scan over the npcs in view, run once for each npc taken out.
		for (int i = 0; i < NpcUpdateCount.count; i++) {
			if (NpcUpdateList.indices[i] == index) {
				return true;
			}
		}
		return false;
	}

	/** The update blocks of npc that mask names, in the layout above. */
	static final void readBlocks(PacketBuffer buffer, int mask, Npc npc) {
		if ((mask & 0x1) != 0) {
			npc.faceTileX = buffer.readUShort((byte) 64);
			npc.faceTileZ = buffer.readUShort((byte) 64);
		}
		if ((mask & 0x2) != 0) {
			npc.setDefinition((byte) -123, LoaderRegistry.textureSums.getEntry(buffer.readUShort((byte) 64), 0));
			// The size follows the new definition at once.
			npc.setSize((byte) -81, npc.definition.size);
		}
		if ((mask & 0x4) != 0) {
			npc.faceTargetIndex = buffer.readUShort((byte) 64);
			if (npc.faceTargetIndex == 65535) {
				npc.faceTargetIndex = -1;
			}
		}
		if ((mask & 0x8) != 0) {
			int type = buffer.readUShortSmart(-32768);
			int value = buffer.readUShortSmart(-32768);
			npc.addSpawn(type, -1, value, TimeSource.defaultValue, -1, 200, -1, 0);
		}
		if ((mask & 0x10) != 0) {
			int sequence = buffer.readUShort((byte) 64);
			npc.currentAnimation = sequence == 65535 ? -1 : sequence;
			// The sequence restarts from its first frame.
			npc.animationDelay = buffer.readUByte((byte) 64);
			npc.primaryFrame = 0;
			npc.frameCount = 0;
			npc.animStep = 1;
		}
		if ((mask & 0x20) != 0) {
			int graphic = buffer.readUShort((byte) 64);
			npc.applyHit(0, (byte) -84, 0, -1, graphic == 65535 ? -1 : graphic, buffer.readInt(-16516));
		}
		if ((mask & 0x40) != 0) {
			npc.chatText = buffer.readCString(-79);
			// Each new text sets chatTimer to 100 again.
			npc.chatTimer = 100;
		}
	}
}
