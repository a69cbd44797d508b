/*
 * Keeps two axis-aligned rectangles for point tests, plus static helpers for the client's update
 * loop. flushEventQueue waits briefly for the AWT event queue to drain and then posts an action
 * event. updateFacing turns a mob toward a followed entity, a face tile or a queued direction,
 * then advances its turn. decodeSpawn reads bit-packed records that either place a new player or
 * adjust that player's packed pending position in SpawnStore.layouts.
 */
import java.awt.AWTEvent;
import java.awt.event.ActionEvent;

final class AreaBounds extends Resource
{
	int	firstMaxY;
	static int decodeCalls;
	int	secondMaxY	= Integer.MIN_VALUE;
	BoundsOwner	owner;
	/**
	 * Every min bound starts at Integer.MAX_VALUE and every max bound at Integer.MIN_VALUE, some
	 * here and the rest in the constructor, so both rectangles contain no point until they are
	 * assigned.
	 */
	int	secondMinX	= 2147483647;
	int	firstMinX	= 2147483647;
	static int boundsCheckCalls;
	static int facingCalls;
	int	secondMinY;
	int	firstMaxX;
	int	firstMinY;
	static int unusedCounterA;
	static int eventFlushCalls;
	int	secondMaxX;
	static int	unusedCounterB;
	
	static final void flushEventQueue(int guard, Object e, SignLink signLink) {
		try {
			eventFlushCalls++;
			if (signLink.eventQueue != null) {
				// Polls at most 50 times with a 1 ms sleep between polls, so the wait ends after
				// about 50 ms even if the queue never empties.
				for (int attempt = 0; attempt < 50; attempt++) {
					AWTEvent awtevent = signLink.eventQueue.peekEvent();
					if (awtevent == null)
						break;
					FrameUtil.sleep(1L, false);
				}
				try {
					// Id 1001 is ActionEvent.ACTION_PERFORMED; any exception from posting is
					// swallowed here.
					if (e != null)
						signLink.eventQueue.postEvent(new ActionEvent(e, 1001, "dummy"));
				} catch (Exception exception) {
				}
				if (guard != -51) {
					flushEventQueue(60, null, null);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// The message shows the guard value but only whether each object argument was null,
			// never its contents.
			throw ErrorWrapper.wrap(runtimeexception, "ae.C(" + guard + ',' + ((e != null) ? "{...}" : "null") + ',' + ((signLink != null) ? "{...}" : "null") + ')');
		}
	}
	
	static final int updateFacing(byte mode, Mob entity) {
		if (mode > -122) {
			flushEventQueue(-67, null, null);
		}
		facingCalls++;
		// A mob with zero turn speed is left unchanged and reports 0.
		if (entity.turnSpeed == 0) {
			return 0;
		}
		if (entity.faceTargetIndex != -1) {
			Mob target = null;
			// Indices below 32768 look up an NPC node; higher ones select player slot index -
			// 32768, e.g. 32770 gives slot 2.
			if (entity.faceTargetIndex < 32768) {
				NpcNode node = (NpcNode) GlobalTables.npcTable.get(111, entity.faceTargetIndex);
				if (node != null)
					target = node.npc;
			} else if (entity.faceTargetIndex >= 32768)
				target = (DoublyLinkedList.playersArray[entity.faceTargetIndex - 32768]);
			if (target != null) {
				int dx = entity.x - target.x;
				int dz = entity.z - target.z;
				// 2607.59... is 16384 / (2π), turning atan2's radians into a 14-bit angle masked
				// to 0..16383; e.g. dx > 0 with dz = 0 gives π/2, so 4096. Equal positions leave
				// the direction as it was.
				if (dx != 0 || dz != 0)
					entity.setTargetDirection((int) (2607.5945876176133 * Math.atan2(dx, dz)) & 16383, -1);
			}
		}
		if (!(entity instanceof Player)) {
			if (entity instanceof Npc) {
				Npc player = (Npc) entity;
				if (player.faceTileX != -1) {
					// A face tile is applied only while the NPC is idle or paused between steps;
					// it is scaled by 256 into fine units and cleared so it acts once.
					if (player.pathLength == 0 || player.stepDelay > 0) {
						int dx = (player.x - (player.faceTileX - MapOrigin.baseX - MapOrigin.baseX) * 256);
						int dz = (player.z - (player.faceTileZ - MapOrigin.lastFlag - MapOrigin.lastFlag) * 256);
						if (dx != 0 || dz != 0)
							player.setTargetDirection(((int) (Math.atan2(dx, dz) * 2607.5945876176133)) & 16383, -1);
						player.faceTileX = -1;
					}
				}
			}
		} else {
			Player npc = (Player) entity;
			// A queued direction is likewise applied only while the player is not walking, then
			// reset to -1.
			if (npc.queuedEmote != -1 && (npc.pathLength == 0 || npc.stepDelay > 0)) {
				npc.setTargetDirection(npc.queuedEmote, -1);
				npc.queuedEmote = -1;
			}
		}
		return entity.updateTurn(32338);
	}
	
	static final boolean decodeSpawn(PacketBuffer packet, int index, int guard) {
		decodeCalls++;
		// The 2-bit format selects a full placement (0), a plane change (1), a one-tile step (2)
		// or a long move (3); only format 0 returns true.
		int format = packet.readBits(2, 1);
		if (format == 0) {
			// A set flag first decodes another record for the same index, so its change to the
			// pending position lands before the position is read below.
			if (packet.readBits(1, 1) != 0)
				decodeSpawn(packet, index, -97);
			int delta_x = packet.readBits(6, 1);
			int delta_z = packet.readBits(6, 1);
			boolean queued = packet.readBits(1, 1) == 1;
			if (queued)
				UpdateList.pendingIndices[RecordLoader.loadedCount++] = index;
			if (DoublyLinkedList.playersArray[index] != null)
				throw new RuntimeException("hr:lr");
			ViewportLayout layout = SpawnStore.layouts[index];
			Player npc = (DoublyLinkedList.playersArray[index] = new Player());
			npc.index = index;
			if (GlHandle.streams[index] != null)
				npc.readAppearance(false, GlHandle.streams[index]);
			npc.setOrientation(false, true, layout.pendingWidth);
			npc.faceTargetIndex = layout.pendingX;
			// pendingY packs the plane in bits 28-29, x in bits 14-21 and z in bits 0-7
			int pendingY = layout.pendingY;
			int level = pendingY >> 28;
			int floor_x = (pendingY & 4194032) >> 14;
			int floor_z = pendingY & 255;
			// Region coordinate times 64 plus the 6-bit offset, minus the map base, gives a local
			// position; e.g. floor_x 50, delta_x 10 and baseX 3200 give 3200 + 10 - 3200 = 10.
			int world_x = (-MapOrigin.baseX + (floor_x << 6) + delta_x);
			npc.visible = layout.unusedFlag1;
			int world_z = (-MapOrigin.lastFlag + (floor_z << 6) + delta_z);
			npc.clickable = layout.unusedFlag2;
			npc.pathFlags[0] = PlayerMovementTypes.movementTypes[index];
			npc.plane = npc.level = (byte) level;
			// Level keeps the decoded value, but the plane is raised by one where isBlockedTile
			// reports the tile.
			if (FadeSettings.isBlockedTile(world_x, world_z, (byte) 91))
				npc.plane++;
			npc.teleport(world_z, (byte) 31, world_x);
			npc.deferredMove = false;
			SpawnStore.layouts[index] = null;
			return true;
		}
		if (format == 1) {
			int delta_y = packet.readBits(2, 1);
			int val = SpawnStore.layouts[index].pendingY;
			int plane = val >> 28;
			// The plane wraps within 0..3, e.g. 3 plus delta 2 gives 1; the low 28 bits keep x and
			// z.
			plane = (plane + delta_y) & 3;
			SpawnStore.layouts[index].pendingY = ((plane << 28) + (val & 0xfffffff));
			return false;
		}
		if (format == 2) {
			int record = packet.readBits(5, 1);
			int delta_h = record >> 3;
			// The top two bits are a plane delta and the low three pick one of eight neighbouring
			// tiles: 0..2 lower z with x -1, 0, +1; 3 and 4 move x only; 5..7 raise z with x -1,
			// 0, +1.
			int offset = record & 7;
			int val = SpawnStore.layouts[index].pendingY;
			int plane = val >> 28;
			plane = (plane + delta_h) & 3;
			int tileX = val >> 14 & 255;
			int tileZ = val & 255;
			if (offset == 0) {
				tileX--;
				tileZ--;
			}
			if (offset == 1)
				tileZ--;
			if (offset == 2) {
				tileX++;
				tileZ--;
			}
			if (offset == 3)
				tileX--;
			if (offset == 4)
				tileX++;
			if (offset == 5) {
				tileX--;
				tileZ++;
			}
			if (offset == 6)
				tileZ++;
			if (offset == 7) {
				tileX++;
				tileZ++;
			}
			SpawnStore.layouts[index].pendingY = ((plane << 28) + (tileX << 14) + tileZ);
			return false;
		}
		// Bits 16-17 hold a plane delta and bits 8-15 and 0-7 the x and z deltas; each sum wraps,
		// e.g. x 250 plus 10 gives 260 & 255 = 4.
		int record = packet.readBits(18, 1);
		int check = 19 / ((guard + 44) / 48);
		int delta_h = record >> 16;
		int delta_x = record >> 8 & 255;
		int delta_z = record & 255;
		int pendingY = SpawnStore.layouts[index].pendingY;
		int orientation = delta_h + (pendingY >> 28);
		orientation &= 3;
		int rel_x = delta_x + (pendingY >> 14);
		rel_x &= 255;
		int rel_z = delta_z + pendingY;
		rel_z &= 255;
		SpawnStore.layouts[index].pendingY = (orientation << 28) + (rel_x << 14) + rel_z;
		return false;
	}
	
	final boolean isInBounds(int mode, int x, int y) {
		boundsCheckCalls++;
		// Modes other than 2 accept every point; mode 2 accepts a point inside either rectangle,
		// edges included.
		if (mode != 2)
			return true;
		return ((firstMinX <= x && firstMaxX >= x && firstMinY <= y && firstMaxY >= y) || (secondMinX <= x && secondMaxX >= x && secondMinY <= y && secondMaxY >= y));
	}
	
	AreaBounds(BoundsOwner boundsOwner) {
		firstMaxY = Integer.MIN_VALUE;
		firstMaxX = Integer.MIN_VALUE;
		firstMinY = Integer.MAX_VALUE;
		secondMaxX = Integer.MIN_VALUE;
		secondMinY = Integer.MAX_VALUE;
		owner = boundsOwner;
	}
}
