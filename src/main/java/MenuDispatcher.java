/**
 * Carries out menu entries (FlagHolder.applySelection), by the opcode their adder gives them
 * (ResourceSub32Sub11.addSceneMenuOptions, MenuBuilder.buildWidgetMenu, MenuOptions,
 * PlayerMenuBuilder); an opcode of 2000 or more is its option given a lower place.
 * <ul>
 * <li>8, walk here: the route the path search finds to the entry's tile, and the walk packet
 * (InterfaceLoader.loadInterface, mode 0) to its end;</li>
 * <li>19 and 1002, a component's options 1 to 5 and 6 to 10: TextureData.dispatchMenuAction;</li>
 * <li>25, 53, 6, 60 and 1008, a loc's options 1 to 5; 11, 51, 18, 23 and 12, a ground item's;
 * 45, 20, 22, 58 and 50, an npc's: LOC_OPTIONS, ITEM_OPTIONS and NPC_OPTIONS;</li>
 * <li>the player options (MenuPriorities), the named player's command
 * (IdleInputStream.sendPlayerCommand, option n as its action n);</li>
 * <li>1012, 1003 and 1009, examine a loc, a ground item or an npc: EXAMINES;</li>
 * <li>1004, Cancel, and the others (the selected item's or spell's uses, whose selection nothing
 * starts), nothing.</li>
 * </ul>
 * The code has no packets for locs, ground items, npcs and examines; this client gives them the
 * plainest layouts, in big-endian shorts: a loc's and an item's option the tile (x, y, absolute),
 * the loc's or item's id and the run flag (Ctrl held, as walking's); an npc's option its index and
 * the run flag; an examine the id (the npc's index).
 */
final class MenuDispatcher {
	/**
	 * Loc and item packets take 7 bytes: x, y and the id as shorts, then the run byte.
	 */
	static final Cache2[] LOC_OPTIONS = { new Cache2(111, 7), new Cache2(112, 7), new Cache2(113, 7), new Cache2(114, 7), new Cache2(115, 7) };
	static final Cache2[] ITEM_OPTIONS = { new Cache2(116, 7), new Cache2(117, 7), new Cache2(118, 7), new Cache2(119, 7), new Cache2(120, 7) };
	/**
	 * Npc packets take 3 bytes: the index as a short, then the run byte.
	 */
	static final Cache2[] NPC_OPTIONS = { new Cache2(121, 3), new Cache2(122, 3), new Cache2(123, 3), new Cache2(124, 3), new Cache2(125, 3) };
	/** Examine a loc, a ground item and an npc. */
	static final Cache2[] EXAMINES = { new Cache2(126, 2), new Cache2(127, 2), new Cache2(102, 2) };
	/**
	 * Position i in each opcode table picks packet i of the matching option table, which is option
	 * i + 1.
	 */
	private static final int[] LOC_OPCODES = { 25, 53, 6, 60, 1008 };
	private static final int[] ITEM_OPCODES = { 11, 51, 18, 23, 12 };
	private static final int[] NPC_OPCODES = { 45, 20, 22, 58, 50 };

	/** Carries out entry, chosen at point (x, y) of the interface. Callers pass 2. */
	static final void dispatchMenuAction(int guard, MenuEntry entry, int x, int y) {
		Player player = LocalPlayerHolder.localPlayer;
		if (entry == null || player == null)
			return;
		// Options given a lower place carry 2000 extra; 2025 runs as loc option 25.
		int opcode = entry.opcode >= 2000 ? entry.opcode - 2000 : entry.opcode;
		// Ctrl held sends 1 as the run flag, as walking does.
		int run = KeyboardState.keyHandler.isKeyDown(101, 82) ? 1 : 0;
		if (opcode == 8) {
			walkTo(entry.x, entry.y, 0);
		} else if (opcode == 19 || opcode == 1002) {
			TextureData.dispatchMenuAction(0, entry.x, entry.y, entry.option, (int) entry.targetKey);
		} else if (indexOf(LOC_OPCODES, opcode) >= 0) {
			// A loc key carries its id in bits 32 to 62; the tile is sent absolute by adding the
			// map origin.
			send(LOC_OPTIONS[indexOf(LOC_OPCODES, opcode)], entry.x + MapOrigin.baseX, entry.y + MapOrigin.lastFlag, (int) (entry.targetKey >>> 32 & 0x7fffffffL), run);
		} else if (indexOf(ITEM_OPCODES, opcode) >= 0) {
			send(ITEM_OPTIONS[indexOf(ITEM_OPCODES, opcode)], entry.x + MapOrigin.baseX, entry.y + MapOrigin.lastFlag, (int) entry.targetKey, run);
		} else if (indexOf(NPC_OPCODES, opcode) >= 0) {
			// Npcs are named by index; -1 leaves the tile out.
			send(NPC_OPTIONS[indexOf(NPC_OPCODES, opcode)], -1, -1, (int) entry.targetKey, run);
		} else if (opcode == 1012 || opcode == 1003 || opcode == 1009) {
			// Examines send only the id; a run of -1 leaves out the run byte, giving 2 bytes.
			send(EXAMINES[opcode == 1012 ? 0 : opcode == 1003 ? 1 : 2], -1, -1, (int) entry.targetKey, -1);
		} else {
			// The low 11 bits give a player slot from 0 to 2047.
			Player target = DoublyLinkedList.playersArray[(int) entry.targetKey & 0x7ff];
			// A priority slot that matches the opcode sends that slot's command as option slot +
			// 1.
			for (int slot = 0; slot < MenuPriorities.priorities.length; slot++) {
				if (opcode == MenuPriorities.priorities[slot] && target != null && target.name != null)
					IdleInputStream.sendPlayerCommand(target.name, slot + 1, 9);
			}
		}
	}

	/**
	 * Walks the local player towards tile (x, y) of the map: the walk packet of mode (0 from the
	 * scene, 1 from the minimap, whose caller writes the rest of it) to the end of the route the
	 * path search finds, or to the reachable tile nearest to it; null, and nothing sent, where the
	 * player is there already or nothing is reachable. A mode 0 packet is queued here.
	 */
	static final OutgoingPacket walkTo(int x, int y, int mode) {
		Player player = LocalPlayerHolder.localPlayer;
		// Off-map tiles, or a player with no plane, send nothing.
		if (x < 0 || y < 0 || x >= ByteStore.mapSize || y >= SceneSize.mapLength || player.plane < 0)
			return null;
		int steps = PathFinder.findPath(-4, x, 0, RenderEffect.pathX, y, true, 0, player.pathY[0], player.pathX[0],
				SceneStatics.collisionMaps[player.plane], 0, 0, NumericTables.pathY, player.getHeight(-12840), 0);
		// No steps means the player is there already or nothing is reachable.
		if (steps < 1)
			return null;
		// The route's last step is the tile that is sent.
		OutgoingPacket packet = InterfaceLoader.loadInterface(RenderEffect.pathX[steps - 1], -29727, NumericTables.pathY[steps - 1], mode);
		// Mode 1 packets are returned unsent, for the minimap caller to finish and queue.
		if (mode == 0)
			PacketSender.queue((byte) -100, packet);
		return packet;
	}

	/* The packet of type with the tile (x, y) unless x is -1, the id, and the run flag unless it is -1. */
	private static void send(Cache2 type, int x, int y, int id, int run) {
		OutgoingPacket packet = GroupLoader.createPacket(type, 0, ConnectionState.cipher);
		// An x of -1 leaves out both tile shorts.
		if (x != -1) {
			packet.buffer.writeShort(x, -32466);
			packet.buffer.writeShort(y, -32466);
		}
		packet.buffer.writeShort(id, -32466);
		if (run != -1)
			packet.buffer.writeByte(run, 127);
		PacketSender.queue((byte) -100, packet);
	}

	/**
	 * A linear search; -1 when the opcode is not in the table.
	 */
	private static int indexOf(int[] opcodes, int opcode) {
		for (int index = 0; index < opcodes.length; index++) {
			if (opcodes[index] == opcode)
				return index;
		}
		return -1;
	}
}
