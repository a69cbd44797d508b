package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game server stand-in's world updates (a GameServer.Service): every game tick (TICK
 * milliseconds) each session in the game gets the player update, the npc update and the zone
 * packets of what changed, in the layouts the program reads them (PacketBufferProcessor,
 * NpcUpdate, SceneOpcodes; the definitions they name are UpdateData's). The world: the player,
 * who walks to the tile of each walk packet the program sends (WALKS: x as a little-endian short,
 * y as a little-endian short with 128 added to its low byte, then 1 to run; a step a tick, two
 * running, straight or diagonal, within the region); another player, OTHER_NAME in slot
 * OTHER_SLOT, who walks round LOOP and says a line now and then; a goblin (npc key NPC_KEY) that
 * wanders a tile or two from its place; coins on the ground; a fire that is lit and put out
 * every FIRE_TICKS ticks, and animates while it burns; and a projectile the goblin throws at the
 * player every PROJECTILE_TICKS ticks while the player is near. Players and npcs within VIEW
 * tiles of the player are in view; the others leave it.
 * <p>
 * The player update, as the program reads it: in bits, for each player in view (the player
 * first, then the others by slot), then each player out of view (by slot), a bit 1 and its
 * update, or a bit 0 and the count of the next players of the list without one (ObjectHandle
 * .readVarSize: 2 bits, then 0, 5, 8 or 11 bits). A player in view: a bit set when its update
 * blocks follow, then 2 bits, 0 none (removed when the first bit is clear, then a bit 0), 1 a
 * step (3 bits), 2 a run (4 bits), 3 a move (see EntityUpdateDecoder). A player out of view that
 * comes into view: 2 bits 0, a bit 1 and its region (2 bits 3, then 18 bits: plane, x and y
 * deltas), 6 bits of x and of y in the region, a bit set when its update blocks follow. Then, in
 * bytes, each flagged player's mask (a byte; 0x40 adds a second, 0x1000 a third) and blocks
 * (GlIndexBuffer.applyEntityUpdate): here 0x10, the appearance (Player.readAppearance's layout,
 * its length negated, its bytes reversed) and 0x800, the text over its head.
 */
final class UpdateService implements GameServer.Service {
	/** The program's packet opcodes: the player and npc updates and the zone packets. */
	static final int PLAYER_UPDATE = 68;
	static final int NPC_UPDATE = 133;
	static final int PUBLIC_CHAT = 36;
	static final int ZONE = 88;
	/* The zone clear (the program's MinimapState.cache): the plane as a short, 128 added to its low byte, the zone's y from the map's origin in tiles plus 128, then its x negated; what the program keeps on its tiles goes. */
	static final int ZONE_CLEAR = 80;
	static final int ZONE_GROUP = 63;
	static final int ADD_LOC = 47;
	static final int REMOVE_LOC = 17;
	static final int ANIMATE_LOC = 86;
	static final int GROUND_ITEM = 16;
	static final int PROJECTILE = 58;
	static final int GRAPHIC = 25;
	static final int AREA_SOUND = 41;
	/**
	 * The walk packets: 56, the minimap's (18 bytes), and the scene's, whose opcode the program
	 * leaves to be set (PacketOutputStream.packetType); each begins with the tile and the run flag.
	 */
	static final java.util.Set<Integer> WALKS = ConcurrentHashMap.newKeySet();
	static final int TICK = 600;
	static final int VIEW = 14;
	static final int OTHER_SLOT = 2;
	static final String OTHER_NAME = "Walker";
	static final int NPC_KEY = 1;
	static final int FIRE_TICKS = 10;
	static final int PROJECTILE_TICKS = 8;
	/** The tiles round which the other player walks, corner to corner. */
	static final int[][] LOOP = {{3216, 3226}, {3221, 3226}, {3221, 3230}, {3216, 3230}};
	static final int NPC_X = 3226;
	static final int NPC_Y = 3219;
	static final int ITEM_X = 3224;
	static final int ITEM_Y = 3225;
	static final int FIRE_X = 3219;
	static final int FIRE_Y = 3220;
	/** The origin of the program's map (GameServer's area: 6 chunks to the south-west of the player's chunk). */
	static final int ORIGIN_X = ((GameData.START_X >> 3) - 6) * 8;
	static final int ORIGIN_Y = ((GameData.START_Y >> 3) - 6) * 8;
	/** The region the walks stay in. */
	static final int LOW_X = GameData.REGION_X * 64;
	static final int LOW_Y = GameData.REGION_Y * 64;

	static {
		WALKS.add(56);
	}

	private static final Map<GameServer, World> WORLDS = new ConcurrentHashMap<>();
	private static Thread ticker;

	/** What one session sees, as its program knows it. */
	static final class World {
		final Mob player = new Mob(GameData.START_X, GameData.START_Y);
		final Mob other = new Mob(LOOP[0][0], LOOP[0][1]);
		final Mob npc = new Mob(NPC_X, NPC_Y);
		/** Whether the other player is in view, and its region as the program keeps it out of view. */
		boolean otherInView;
		int otherRegion;
		boolean npcInView;
		boolean fireLit;
		boolean itemSent;
		int tick;
		int corner;
		boolean appearanceSent;
		String name;
		final ArrayDeque<byte[]> chats = new ArrayDeque<>();
	}

	/** A player or npc: its tile, the steps it still walks, and its text to say. */
	static final class Mob {
		int x;
		int y;
		final ArrayDeque<int[]> steps = new ArrayDeque<>();
		boolean run;
		String text;

		Mob(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	@Override
	public void entered(GameServer session) throws IOException {
		World world = new World();
		world.name = session.player;
		WORLDS.put(session, world);
		synchronized (UpdateService.class) {
			if (ticker == null) {
				ticker = new Thread(UpdateService::tickAll, "stand-in game ticks");
				ticker.setDaemon(true);
				ticker.start();
			}
		}
	}

	@Override
	public boolean packet(GameServer session, int opcode, byte[] data) throws IOException {
		World world = WORLDS.get(session);
		if (world == null || !WALKS.contains(opcode) || data.length < 5) {
			return false;
		}
		int x = (data[0] & 0xff) | (data[1] & 0xff) << 8;
		int y = (data[2] - 128 & 0xff) | (data[3] & 0xff) << 8;
		boolean run = data[4] == 1;
		System.out.println("game: walk to " + x + ", " + y + (run ? " running" : ""));
		synchronized (world) {
			walk(world.player, x, y, run);
		}
		return true;
	}

	/**
	 * Takes the standard input's line "walk x y [run]", a walk of every session's player to the
	 * tile (x, y) as a walk packet makes it.
	 */
	@Override
	public boolean line(String line) throws IOException {
		String[] words = line.split("\\s+");
		if (!words[0].equals("walk") || words.length < 3) {
			return false;
		}
		try {
			for (World world : WORLDS.values()) {
				synchronized (world) {
					walk(world.player, Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3);
				}
			}
		} catch (NumberFormatException e) {
			return false;
		}
		System.out.println("game: walk to " + words[1] + ", " + words[2]);
		return true;
	}

	/**
	 * Puts a public chat of the session's player into its next update: the chat packet
	 * (PacketHandler's ItemAppearance.cache, PUBLIC_CHAT) that follows the player update, whose
	 * layout the program reads as the player's slot (a short), the effects (a short: colour and
	 * effect; 0x8000 for a quick chat), the player's rights (a byte) and the text, packed by the
	 * program's chat codec (text: its length as a smart, then the huffman-coded bytes). For the
	 * chat service.
	 */
	static void say(GameServer session, int effects, byte[] text) {
		World world = WORLDS.get(session);
		if (world == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		short16(out, GameServer.PLAYER_INDEX);
		short16(out, effects);
		out.write(0);
		out.write(text, 0, text.length);
		synchronized (world) {
			world.chats.add(out.toByteArray());
		}
	}

	/* Sends each session's tick every TICK milliseconds; a session whose connection failed is dropped. */
	private static void tickAll() {
		while (true) {
			long start = System.currentTimeMillis();
			for (Map.Entry<GameServer, World> entry : WORLDS.entrySet()) {
				if (!GameServer.SESSIONS.contains(entry.getKey())) {
					WORLDS.remove(entry.getKey());
					continue;
				}
				try {
					tick(entry.getKey(), entry.getValue());
				} catch (IOException | RuntimeException e) {
					System.out.println("game: updates: " + e);
					WORLDS.remove(entry.getKey());
				}
			}
			try {
				Thread.sleep(Math.max(1, TICK - (System.currentTimeMillis() - start)));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A tick of one session's world: everything moves, then the updates go out. */
	static void tick(GameServer session, World world) throws IOException {
		byte[] players;
		byte[] npcs;
		List<byte[]> chats;
		synchronized (world) {
			world.tick++;
			moveOther(world);
			moveNpc(world);
			players = playerUpdate(world);
			npcs = npcUpdate(world);
			chats = new ArrayList<>(world.chats);
			world.chats.clear();
		}
		session.packet(PLAYER_UPDATE, sized(players));
		session.packet(NPC_UPDATE, sized(npcs));
		for (byte[] chat : chats) {
			session.packet(PUBLIC_CHAT, sizedByte(chat));
		}
		zone(session, world);
	}

	/* The other player walks round the loop, a step a tick, and says a line each time round. */
	private static void moveOther(World world) {
		Mob other = world.other;
		if (other.steps.isEmpty()) {
			world.corner = (world.corner + 1) % LOOP.length;
			walk(other, LOOP[world.corner][0], LOOP[world.corner][1], false);
			if (world.corner == 0) {
				other.text = "Round and round I go.";
			}
		}
	}

	/* The goblin takes a step towards a tile near its place now and then. */
	private static void moveNpc(World world) {
		if (world.npc.steps.isEmpty() && world.tick % 5 == 0) {
			int phase = world.tick / 5 % 4;
			walk(world.npc, NPC_X + (phase == 1 || phase == 2 ? 2 : 0), NPC_Y + (phase >= 2 ? 1 : 0), false);
		}
	}

	/* Queues the steps from mob's tile to (x, y), kept in the region: straight or diagonal. */
	static void walk(Mob mob, int x, int y, boolean run) {
		x = Math.max(LOW_X, Math.min(LOW_X + 63, x));
		y = Math.max(LOW_Y, Math.min(LOW_Y + 63, y));
		mob.steps.clear();
		mob.run = run;
		int stepX = mob.x;
		int stepY = mob.y;
		while (stepX != x || stepY != y) {
			stepX += Integer.signum(x - stepX);
			stepY += Integer.signum(y - stepY);
			mob.steps.add(new int[] {stepX, stepY});
		}
	}

	/** The player update of this tick, as the program reads it (see the class's comment). */
	static byte[] playerUpdate(World world) {
		Bits bits = new Bits();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		Mob player = world.player;
		Mob other = world.other;
		// The lists as the program has them before this update: in view the player, then the
		// other player while it is in view; out of view every other slot.
		List<Runnable> inView = new ArrayList<>();
		List<Runnable> outside = new ArrayList<>();
		boolean appearance = !world.appearanceSent;
		world.appearanceSent = true;
		inView.add(mover(bits, steps(player), appearance));
		if (appearance) {
			masks(blocks, appearance(world.name), null);
		}
		boolean near = Math.max(Math.abs(other.x - player.x), Math.abs(other.y - player.y)) <= VIEW;
		String text = other.text;
		other.text = null;
		if (world.otherInView && near) {
			inView.add(mover(bits, steps(other), text != null));
			if (text != null) {
				masks(blocks, null, text);
			}
		} else if (world.otherInView) {
			inView.add(() -> {
				bits.add(1, 1);
				bits.add(0, 1);
				bits.add(0, 2);
				bits.add(0, 1);
			});
		}
		boolean wasInView = world.otherInView;
		for (int slot = 1; slot < 2048; slot++) {
			if (slot == GameServer.PLAYER_INDEX || slot == OTHER_SLOT && wasInView) {
				continue;
			}
			if (slot == OTHER_SLOT && near) {
				int region = world.otherRegion;
				outside.add(() -> {
					bits.add(1, 1);
					bits.add(0, 2);
					bits.add(1, 1);
					bits.add(3, 2);
					bits.add(0, 2);
					bits.add((other.x >> 6) - (region >> 8) & 255, 8);
					bits.add((other.y >> 6) - (region & 255) & 255, 8);
					bits.add(other.x & 63, 6);
					bits.add(other.y & 63, 6);
					bits.add(1, 1);
				});
				masks(blocks, appearance(OTHER_NAME), text);
			} else {
				outside.add(null);
			}
		}
		if (!wasInView) {
			// Out of view it keeps walking; the program keeps its region from when it left.
			steps(other);
		}
		if (wasInView && !near) {
			world.otherRegion = other.x >> 6 << 8 | other.y >> 6;
		}
		world.otherInView = near;
		list(bits, inView);
		list(bits, outside);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bitBytes = bits.bytes();
		out.write(bitBytes, 0, bitBytes.length);
		byte[] blockBytes = blocks.toByteArray();
		out.write(blockBytes, 0, blockBytes.length);
		return out.toByteArray();
	}

	/*
	 * Writes a list's entries: the updates (the non-null ones) and, for each run of entries with
	 * none, a bit 0 and the count of the rest of the run.
	 */
	private static void list(Bits bits, List<Runnable> entries) {
		int index = 0;
		while (index < entries.size()) {
			if (entries.get(index) != null) {
				entries.get(index++).run();
				continue;
			}
			int skip = 0;
			while (index + skip + 1 < entries.size() && entries.get(index + skip + 1) == null) {
				skip++;
			}
			bits.add(0, 1);
			int type = skip == 0 ? 0 : skip < 32 ? 1 : skip < 256 ? 2 : 3;
			bits.add(type, 2);
			if (type > 0) {
				bits.add(skip, type == 1 ? 5 : type == 2 ? 8 : 11);
			}
			index += skip + 1;
		}
	}

	/* The update of a player in view that steps (walked: the direction and whether it ran), is flagged, or both; null when neither. */
	private static Runnable mover(Bits bits, int[] walked, boolean flagged) {
		if (walked == null && !flagged) {
			return null;
		}
		return () -> {
			bits.add(1, 1);
			bits.add(flagged ? 1 : 0, 1);
			if (walked == null) {
				bits.add(0, 2);
			} else if (walked[1] == 0) {
				bits.add(1, 2);
				bits.add(walked[0], 3);
			} else {
				bits.add(2, 2);
				bits.add(walked[0], 4);
			}
		};
	}

	/*
	 * Takes this tick's steps of mob: one walking, two running. Returns null, or the direction
	 * (a step's, 0 to 7, or a run's, 0 to 15) and 1 for a run.
	 */
	private static int[] steps(Mob mob) {
		int[] first = mob.steps.poll();
		if (first == null) {
			return null;
		}
		int fromX = mob.x;
		int fromY = mob.y;
		int[] second = mob.run ? mob.steps.poll() : null;
		int[] last = second != null ? second : first;
		mob.x = last[0];
		mob.y = last[1];
		int dx = last[0] - fromX;
		int dy = last[1] - fromY;
		if (second == null) {
			return new int[] {walkDirection(dx, dy), 0};
		}
		if (Math.abs(dx) < 2 && Math.abs(dy) < 2) {
			// Two steps that come back to a neighbouring tile are sent as the step to it.
			return new int[] {walkDirection(dx, dy), 0};
		}
		return new int[] {RUNS.indexOf((dx + 2) * 5 + dy + 2), 1};
	}

	/* The runs' directions as the program numbers them: the ring of the 5 by 5 square, (dx + 2) * 5 + dy + 2. */
	private static final List<Integer> RUNS = List.of(0, 5, 10, 15, 20, 1, 21, 2, 22, 3, 23, 4, 9, 14, 19, 24);

	/* A step's direction: 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1). */
	static int walkDirection(int dx, int dy) {
		int[][] directions = {{0, 3, 5}, {1, -1, 6}, {2, 4, 7}};
		return directions[dx + 1][dy + 1];
	}

	/* A player's mask and blocks: the appearance (0x10) and the text over its head (0x800), each where given. */
	private static void masks(ByteArrayOutputStream out, byte[] appearance, String text) {
		int mask = (appearance != null ? 0x10 : 0) | (text != null ? 0x800 : 0);
		if (mask > 0xff) {
			out.write(mask & 0xff | 0x40);
			out.write(mask >> 8);
		} else {
			out.write(mask);
		}
		if (appearance != null) {
			out.write(-appearance.length & 0xff);
			for (int index = appearance.length - 1; index >= 0; index--) {
				out.write(appearance[index]);
			}
		}
		if (text != null) {
			byte[] bytes = text.getBytes(GameServer.TEXT);
			out.write(bytes, 0, bytes.length);
			out.write(0);
		}
	}

	/*
	 * An appearance (Player.readAppearance): flags 0 (male, no skull, size 1, the levels written
	 * out), style, colour, sequence, the name shown (1), its worn slot (the defaults' layout has
	 * one): the body kit (PlayerBodyData.KIT, as 256 plus the kit), no customised slot (a short
	 * 0), five colours 0, the render configuration 65535, the name, its level 3, its move and
	 * second sequences (255: none) and no extra.
	 */
	private static byte[] appearance(String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {0, 0, 0, 0, 1}, 0, 5);
		out.write(new byte[] {1, PlayerBodyData.KIT}, 0, 2);
		out.write(new byte[2 + 5], 0, 7);
		short16(out, 65535);
		byte[] bytes = name.getBytes(GameServer.TEXT);
		out.write(bytes, 0, bytes.length);
		out.write(0);
		out.write(3);
		out.write(0);
		out.write(255);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * The npc update of this tick, as the program reads it (NpcUpdate): in bits, the count of the
	 * npcs in view (8 bits) and for each a bit 0 (no change) or 1 and 2 bits: 0 its blocks follow,
	 * 1 a step (3 bits, then a bit set when its blocks follow), 3 it leaves the view; then each npc
	 * added: its key (15 bits), plane (2), facing (3 bits, eighths of a turn from the south), x and
	 * y from the player (5 bits each, signed, with a bit between them set when its blocks follow),
	 * a bit set to put it there at once, and its definition (14 bits); the key 32767 ends them.
	 * Then each flagged npc's mask and blocks (NpcUpdate.readBlocks): here 0x40, the text it says
	 * every ten ticks, with 0x10, its sequence.
	 */
	static byte[] npcUpdate(World world) {
		Bits bits = new Bits();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		Mob npc = world.npc;
		Mob player = world.player;
		int[] walked = steps(npc);
		boolean near = Math.max(Math.abs(npc.x - player.x), Math.abs(npc.y - player.y)) <= VIEW;
		boolean says = near && world.tick % 10 == 0;
		if (world.npcInView) {
			bits.add(1, 8);
			if (!near) {
				bits.add(1, 1);
				bits.add(3, 2);
			} else if (walked != null) {
				bits.add(1, 1);
				bits.add(1, 2);
				bits.add(walked[0], 3);
				bits.add(says ? 1 : 0, 1);
			} else if (says) {
				bits.add(1, 1);
				bits.add(0, 2);
			} else {
				bits.add(0, 1);
			}
		} else {
			bits.add(0, 8);
			if (near) {
				bits.add(NPC_KEY, 15);
				bits.add(0, 2);
				bits.add(0, 3);
				bits.add(npc.x - player.x & 31, 5);
				bits.add(says ? 1 : 0, 1);
				bits.add(npc.y - player.y & 31, 5);
				bits.add(1, 1);
				bits.add(UpdateData.NPC, 14);
			}
		}
		bits.add(32767, 15);
		world.npcInView = near;
		if (says) {
			blocks.write(0x50);
			short16(blocks, UpdateData.SEQUENCE);
			blocks.write(0);
			byte[] text = "Grr!".getBytes(GameServer.TEXT);
			blocks.write(text, 0, text.length);
			blocks.write(0);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bitBytes = bits.bytes();
		out.write(bitBytes, 0, bitBytes.length);
		byte[] blockBytes = blocks.toByteArray();
		out.write(blockBytes, 0, blockBytes.length);
		return out.toByteArray();
	}

	/*
	 * This tick's zone packets, each after the zone packet (ZONE) of its 8 by 8 tiles or in a zone
	 * group packet (ZONE_GROUP): the coins at the first tick; the fire lit (with its sequence, a
	 * graphic and its crackle, an area sound, in one group) or put out every FIRE_TICKS ticks; the goblin's projectile at the player every
	 * PROJECTILE_TICKS ticks while it is in view.
	 */
	private static void zone(GameServer session, World world) throws IOException {
		if (!world.itemSent) {
			world.itemSent = true;
			// The zone cleared first: a program logged in again still holds the last session's coins.
			session.packet(ZONE_CLEAR, new byte[] {0, (byte) 128, (byte) ((ITEM_Y - ORIGIN_Y >> 3) + 128), (byte) -(ITEM_X - ORIGIN_X >> 3)});
			zone(session, ITEM_X, ITEM_Y);
			session.packet(GROUND_ITEM, sizedByte(new byte[] {(byte) (128 - place(ITEM_X, ITEM_Y)), 0, 100,
					(byte) (UpdateData.ITEM >> 8), (byte) (UpdateData.ITEM + 128)}));
		}
		if (world.tick % FIRE_TICKS == 1) {
			world.fireLit = !world.fireLit;
			int shape = 10 << 2;
			if (world.fireLit) {
				// In one zone group packet (ZONE_GROUP): the zone, then each packet's index in the
				// program's list of them (RegionUpdateTypes) and its data.
				ByteArrayOutputStream group = new ByteArrayOutputStream();
				group.write(128);
				group.write(FIRE_X - ORIGIN_X >> 3);
				group.write(FIRE_Y - ORIGIN_Y >> 3);
				group.write(5);
				group.write(new byte[] {(byte) (UpdateData.FIRE >> 8), (byte) (UpdateData.FIRE + 128), (byte) place(FIRE_X, FIRE_Y),
						(byte) (128 - shape)}, 0, 4);
				group.write(9);
				group.write(new byte[] {(byte) (128 - place(FIRE_X, FIRE_Y)), (byte) -shape, (byte) (UpdateData.SEQUENCE >> 8),
						(byte) (UpdateData.SEQUENCE + 128)}, 0, 4);
				group.write(4);
				group.write(new byte[] {(byte) place(FIRE_X, FIRE_Y), (byte) (UpdateData.GRAPHIC >> 8), (byte) UpdateData.GRAPHIC, 0, 0,
						0, 0}, 0, 7);
				group.write(1);
				group.write(new byte[] {(byte) place(FIRE_X, FIRE_Y), 0, (byte) SoundData.SOUND_EFFECT, (byte) (VIEW << 4 | 1), 0,
						(byte) 255, 0, 0}, 0, 8);
				session.packet(ZONE_GROUP, sized(group.toByteArray()));
			} else {
				zone(session, FIRE_X, FIRE_Y);
				session.packet(REMOVE_LOC, sizedByte(new byte[] {(byte) (shape + 128), (byte) -place(FIRE_X, FIRE_Y)}));
			}
		}
		if (world.npcInView && world.tick % PROJECTILE_TICKS == 0) {
			Mob npc = world.npc;
			Mob player = world.player;
			zone(session, npc.x, npc.y);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write((npc.x & 7) * 2 + 1 << 4 | (npc.y & 7) * 2 + 1);
			out.write(0);
			out.write((player.x - npc.x) * 2);
			out.write((player.y - npc.y) * 2);
			short16(out, -(GameServer.PLAYER_INDEX + 1));
			short16(out, 0);
			short16(out, UpdateData.GRAPHIC);
			out.write(10);
			out.write(10);
			short16(out, 15);
			short16(out, 45);
			out.write(16);
			short16(out, 64);
			session.packet(PROJECTILE, sizedByte(out.toByteArray()));
		}
	}

	/* The zone packet of the 8 by 8 tiles of (x, y): their x and y from the map's origin in tiles (the first as is, the last negated) and the plane 0, stored as 128 less it. */
	private static void zone(GameServer session, int x, int y) throws IOException {
		session.packet(ZONE, new byte[] {(byte) (x - ORIGIN_X >> 3), (byte) 128, (byte) -(y - ORIGIN_Y >> 3)});
	}

	/* A tile's place in its zone: x in bits 4 to 6, y in bits 0 to 2. */
	private static int place(int x, int y) {
		return (x & 7) << 4 | y & 7;
	}

	/* A packet's data with its size in a short before it. */
	static byte[] sized(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		short16(out, data.length);
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	/* A packet's data with its size in a byte before it. */
	static byte[] sizedByte(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(data.length);
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	static void short16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/** Bit fields as PacketBuffer.readBits takes them: from the high bit of each byte down. */
	static final class Bits {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private int current;
		private int used;

		void add(int value, int count) {
			for (int bit = count - 1; bit >= 0; bit--) {
				current = current << 1 | value >> bit & 1;
				if (++used == 8) {
					out.write(current);
					current = 0;
					used = 0;
				}
			}
		}

		byte[] bytes() {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] whole = out.toByteArray();
			all.write(whole, 0, whole.length);
			if (used > 0) {
				all.write(current << 8 - used);
			}
			return all.toByteArray();
		}
	}
}
