package server;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The game server stand-in's side of the program's right-click menu (a GameServer.Service): it
 * reads and prints the packets the menu's entries send, and moves the camera when told on the
 * standard input. The program's layouts (its MenuDispatcher, TextureData.writeComponentOp,
 * IdleInputStream.sendPlayerCommand and PointerActions), by opcode:
 * <ul>
 * <li>WALK (5 bytes), walk here, and 56 (18 bytes), the minimap's walk: UpdateService takes them
 * (WALKS) and walks the player;</li>
 * <li>91 to 100 (8 bytes), a component's options 1 to 10: the component (an int, interface << 16 |
 * component), the slot and the item (shorts, -1 for none); option 1 of the Logout tab's button
 * (GameData.logoutButton) logs out (GameServer.LOGOUT);</li>
 * <li>111 to 115 and 116 to 120 (7 bytes), a loc's and a ground item's options 1 to 5: the tile
 * (x and y, absolute), the loc's or the item's id (shorts) and the run flag; 121 to 125 (3
 * bytes), an npc's: its index (a short) and the run flag;</li>
 * <li>19 (3 bytes), a player's option 1: the player's index (a little-endian short, its low byte
 * plus 128) and a byte; 45 to 49 (3 bytes), options 4, 5, 6, 7 and 9: the player's index (a short,
 * its low byte plus 128) and a byte, in either order;</li>
 * <li>126, 127 and 102 (2 bytes), examine a loc, an item and an npc: the id (the npc's index).</li>
 * </ul>
 * The standard input's line "camera x y [height [speed [acceleration]]]" sends the camera packet
 * (CAMERA, 6 bytes, PacketHandler's QuickChatNode.cache: the speed, the map's tile x as 128 less
 * the byte, the height above the ground in units of 4 as a little-endian short, the acceleration
 * and the tile y as the x) that takes the program's camera to tile (x, y) (absolute) at height
 * (1200 by default), moving speed (10) plus acceleration (30) thousandths of the way left each
 * tick, looking at the player; "camera reset" (CAMERA_RESET, no bytes) gives it back to the
 * player.
 */
final class MenuService implements GameServer.Service {
	static final int WALK = 11;
	static final int CAMERA = 111;
	static final int CAMERA_RESET = 13;

	static {
		UpdateService.WALKS.add(WALK);
		GameServer.SIZES[WALK] = 5;
		for (int option = 0; option < 10; option++) {
			GameServer.SIZES[91 + option] = 8;
		}
		for (int option = 0; option < 5; option++) {
			GameServer.SIZES[111 + option] = 7;
			GameServer.SIZES[116 + option] = 7;
			GameServer.SIZES[121 + option] = 3;
		}
		for (int opcode = 45; opcode <= 49; opcode++) {
			GameServer.SIZES[opcode] = 3;
		}
		GameServer.SIZES[126] = 2;
		GameServer.SIZES[127] = 2;
		GameServer.SIZES[102] = 2;
	}

	@Override
	public void entered(GameServer session) {
	}

	@Override
	public boolean packet(GameServer session, int opcode, byte[] data) throws IOException {
		ByteBuffer in = ByteBuffer.wrap(data);
		if (opcode >= 91 && opcode <= 100) {
			int component = in.getInt();
			int option = opcode - 90;
			System.out.println("game: component " + (component >>> 16) + ":" + (component & 0xffff) + " option " + option
					+ " (slot " + in.getShort() + ", item " + in.getShort() + ")");
			if (component == GameData.logoutButton && option == 1) {
				session.packet(GameServer.LOGOUT, new byte[0]);
				System.out.println("game: sent the logout");
			}
		} else if (opcode >= 111 && opcode <= 120) {
			System.out.println("game: " + (opcode < 116 ? "loc" : "ground item") + " option " + ((opcode - 111) % 5 + 1) + " on "
					+ in.getShort(4) + " at " + in.getShort(0) + ", " + in.getShort(2) + (data[6] == 1 ? " running" : ""));
		} else if (opcode >= 121 && opcode <= 125) {
			System.out.println("game: npc option " + (opcode - 120) + " on npc " + in.getShort() + (data[2] == 1 ? " running" : ""));
		} else if (opcode == 19 || opcode >= 45 && opcode <= 49) {
			System.out.println("game: player option " + (opcode == 19 ? 1 : opcode == 45 ? 4 : opcode == 49 ? 9 : opcode - 41));
		} else if (opcode == 126 || opcode == 127 || opcode == 102) {
			System.out.println("game: examine " + (opcode == 126 ? "loc " : opcode == 127 ? "item " : "npc ") + in.getShort());
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean line(String line) throws IOException {
		String[] words = line.split("\\s+");
		if (!words[0].equals("camera") || words.length < (words.length > 1 && words[1].equals("reset") ? 2 : 3)) {
			return false;
		}
		byte[] packet;
		if (words[1].equals("reset")) {
			packet = new byte[0];
		} else {
			int[] values = {0, 0, 1200, 10, 30};
			try {
				for (int index = 1; index < words.length && index <= values.length; index++) {
					values[index - 1] = Integer.parseInt(words[index]);
				}
			} catch (NumberFormatException e) {
				return false;
			}
			int height = values[2] / 4;
			packet = new byte[] {(byte) values[3], (byte) (128 - (values[0] - UpdateService.ORIGIN_X)), (byte) height, (byte) (height >> 8),
					(byte) values[4], (byte) (128 - (values[1] - UpdateService.ORIGIN_Y))};
		}
		for (GameServer session : GameServer.SESSIONS) {
			session.packet(packet.length == 0 ? CAMERA_RESET : CAMERA, packet);
			System.out.println("game: sent the camera " + (packet.length == 0 ? "back to the player" : "to " + words[1] + ", " + words[2]));
		}
		return true;
	}
}
