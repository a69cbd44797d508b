package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The data of the game's small area, where the game server stand-in (GameServer) puts the player,
 * in the layouts the program's decoders read:
 * <ul>
 * <li>archive 5, the maps: the region (50, 50) (tiles 3200 to 3263 each way) has its ground,
 * group "m50_50" (TerrainBuilder.readRegionTiles: per plane, per tile x, per tile y an opcode
 * list; plane 0 is flat, underlay 1 then opcode 1 with height 0; planes 1 to 3 take opcode 0) and
 * its locs, group "l50_50" (ProfiledTerrainBuilder.decodeLocationsLite: per loc id its delta, then
 * each place's delta and its type and rotation, each list ended by 0), unencrypted; the regions
 * round it have no files;</li>
 * <li>archive 2 group 1 file 0, underlay 1 (UnderlayDefinition): a green;</li>
 * <li>textures (TextureData): underlay 1 is textured with the grass, and archive 2 group 4 holds
 * two overlays (OverlayDefinition: colour, texture), 1 the path and 2 the dark grass, which a
 * row of tiles along the start's y and a patch beside it take (opcode 2, shape 0, then the
 * overlay);</li>
 * <li>archive 16 group 0, the loc definitions (LocDefinition): 0 a tree, 1 a rock and 2 a crate,
 * each with a name, an option and its size, and no model;</li>
 * <li>archive 3 group 2, "gameframe", the root interface of the game (InterfaceData's layout, each
 * component at the screen's top left): the scene's box (content type 1408), the minimap's and
 * the compass's boxes (content types MINIMAP and COMPASS, which the program draws), the chat box
 * (its lines are the program's, ChatPanel), the side panel and a row of tabs under it, each a
 * labelled button with the option TAB_OPTION (its settings 2, option 1 on, and the option in
 * the common tail).</li>
 * </ul>
 */
final class GameData {
	/** The region of the area, and the tile the player starts on (plane 0). */
	static final int REGION_X = 50;
	static final int REGION_Y = 50;
	static final int START_X = 3222;
	static final int START_Y = 3222;
	/** The game frame's interface id (archive 3 group). */
	static final int GAME_FRAME = 2;
	/** The locs of the area: definition id, local x, local y, type (10, an object) and rotation. */
	private static final int[][] LOCS = {{0, 18, 26, 10, 0}, {0, 29, 17, 10, 0}, {1, 26, 27, 10, 0}, {2, 20, 18, 10, 1}};
	private static final String[][] LOC_TYPES = {{"Tree", "Chop down"}, {"Rock", "Mine"}, {"Crate", "Search"}};
	private static final String[] TABS = {"Stats", "Quests", "Items", "Worn", "Prayer", "Magic", "Logout"};

	static void build(CacheStore store) {
		try {
			String region = REGION_X + "_" + REGION_Y;
			store.put(5, 0, 0, ground());
			store.nameGroup(5, 0, "m" + region);
			store.put(5, 1, 0, locs());
			store.nameGroup(5, 1, "l" + region);
			store.put(2, 1, 0, new byte[] {1, 0x3a, 0x6b, 0x22, 2, 0, TextureData.GRASS, 0});
			// Textures (TextureData): the overlays of the path and the patch of dark grass.
			store.put(2, 4, 0, new byte[] {1, (byte) 0x8a, 0x5a, 0x44, 2, 0, TextureData.PATH, 0});
			store.put(2, 4, 1, new byte[] {1, 0x22, 0x4a, 0x22, 2, 0, TextureData.DARK_GRASS, 0});
			for (int id = 0; id < LOC_TYPES.length; id++) {
				store.put(16, 0, id, locType(LOC_TYPES[id][0], LOC_TYPES[id][1]));
			}
			gameFrame(store);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/* The ground of the region: plane 0 flat under underlay 1, the planes above it left empty. */
	private static byte[] ground() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int tile = 0; tile < 64 * 64; tile++) {
				if (plane == 0) {
					// Textures (TextureData): the path and the patch of dark grass are overlays.
					int overlay = overlay(tile >> 6, tile & 63);
					if (overlay > 0) {
						out.write(2);
						out.write(overlay);
					}
					out.write(81 + 1);
					out.write(1);
				}
				out.write(0);
			}
		}
		return out.toByteArray();
	}

	/* The overlay (1 the path, 2 the dark grass, 0 none) on the local tile (x, y) of plane 0. */
	private static int overlay(int x, int y) {
		if (y == START_Y - REGION_Y * 64 && x >= 10 && x < 40) {
			return 1;
		}
		return x >= 23 && x < 26 && y >= 24 && y < 27 ? 2 : 0;
	}

	/* The locs of the region, by id, each place's delta counted from the last place plus 1. */
	private static byte[] locs() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int lastId = -1;
		for (int id = 0; id < LOC_TYPES.length; id++) {
			out.write(id - lastId);
			lastId = id;
			int lastPlace = 0;
			for (int[] loc : LOCS) {
				if (loc[0] == id) {
					int place = loc[1] << 6 | loc[2];
					smart(out, place - lastPlace + 1);
					lastPlace = place;
					out.write(loc[3] << 2 | loc[4]);
				}
			}
			out.write(0);
		}
		out.write(0);
		return out.toByteArray();
	}

	/* A smart as Streams.readUShortSmart reads it: one byte below 128, else two with the top bit set. */
	private static void smart(ByteArrayOutputStream out, int value) {
		if (value >= 128) {
			out.write(value >> 8 | 0x80);
		}
		out.write(value);
	}

	private static byte[] locType(String name, String option) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.write(name.getBytes("windows-1252"));
		out.writeByte(0);
		out.writeByte(3);
		out.write(option.getBytes("windows-1252"));
		out.writeByte(0);
		out.writeByte(8);
		out.writeByte(1);
		out.writeByte(9);
		out.writeByte(1);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/* The game frame, for a screen of 765 by 503. */
	private static void gameFrame(CacheStore store) throws IOException {
		int plain = LoadingData.P12_FULL;
		int file = 0;
		store.nameGroup(3, GAME_FRAME, "gameframe");
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(0, 0, 765, 503, 0, InterfaceData.SIZE, InterfaceData.START, 0x3e3529, true));
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(4, 4, 512, 334, 1408, InterfaceData.SIZE, InterfaceData.START, 0x000000, true));
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(4, 4, 512, 334, 0, InterfaceData.SIZE, InterfaceData.START, 0x8c7a50, false));
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(570, 9, 152, 152, MINIMAP, InterfaceData.SIZE, InterfaceData.START, 0x203018, true));
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(545, 9, 24, 24, COMPASS, InterfaceData.SIZE, InterfaceData.START, 0x5d5447, true));
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(0, 342, 519, 161, 0, InterfaceData.SIZE, InterfaceData.START, 0xc8b88a, true));
		store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(528, 168, 232, 292, 0, InterfaceData.SIZE, InterfaceData.START, 0x5d5447, true));
		for (int tab = 0; tab < TABS.length; tab++) {
			int x = 528 + tab * 33;
			store.put(3, GAME_FRAME, file++, InterfaceData.rectangle(x, 464, 32, 36, 0, InterfaceData.SIZE, InterfaceData.START, 0x6b5e49, true));
			if (tab == TABS.length - 1) {
				logoutButton = GAME_FRAME << 16 | file;
			}
			store.put(3, GAME_FRAME, file++, button(x, 464, 32, 36, plain, TABS[tab], TAB_OPTION));
		}
	}

	/** The content types of the minimap's and the compass's boxes (the program's MinimapContent, CompassContent). */
	static final int MINIMAP = 1337;
	static final int COMPASS = 1338;
	/** The option of the tabs' buttons, and the component (interface << 16 | file) of the Logout tab's. */
	static final String TAB_OPTION = "Select";
	static int logoutButton;

	/* A text as text() makes it, in yellow in the middle of its box, with option 1 (settings bit 1 on). */
	private static byte[] button(int x, int y, int width, int height, int font, String text, String option) throws IOException {
		byte[] plain = InterfaceData.text(x, y, width, height, InterfaceData.START, font, text, 1, 0xffff00);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(plain, 0, plain.length - 36);
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {0, 0, 2, 0, 0, 1});
		out.write(option.getBytes("windows-1252"));
		out.write(new byte[1 + 1 + 3 + 1 + 20 + 5]);
		return bytes.toByteArray();
	}

}
