package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The game stand-in's interface packets, sent to every session in the game on lines of its
 * standard input, written as the program's handlers (PacketHandler.readPacket) read them:
 * <ul>
 * <li>"ifopen": 61, opens SUB_INTERFACE in the game frame's CONTAINER (the component hash, its
 * bytes in the order 3 4 1 2 of a big-endian int; the type, 128 less the byte; the interface, a
 * little-endian short);</li>
 * <li>"ifclose": 92, closes what is open there (the hash, bytes in the order 2 1 4 3);</li>
 * <li>"iftext TEXT": 78, the text of the sub-interface's TEXT component (the text ended by 0,
 * then the hash as 61 writes it);</li>
 * <li>"ifhide N" and "ifshow N": 82, hides or shows the component N (the flag, 128 less the
 * byte; then N as a little-endian short: the handler reads 16 bits, which name interface 0's
 * components only);</li>
 * <li>"varp ID VALUE": 84, a varp (the value plus 128, then the id, 128 less the byte);</li>
 * <li>"ifmodel ID": 72, the model that the sub-interface's MODEL component shows (the id as a
 * little-endian short with 128 added to its low byte, then the hash as a little-endian int);</li>
 * <li>"ifanim ID": 48, the animation (sequence) it plays, -1 for none (the id as ifmodel writes
 * it, then the hash as ifclose writes it).</li>
 * </ul>
 * The cache data (build, from StartData): the game frame's container (group 2's last file, over
 * the right of the chat box, 240 by 60) and the sub-interface, archive 3 group SUB_INTERFACE
 * "subpanel": a panel, a text and a model (the NPC's, UpdateData.MODEL_NPC, at the right). The
 * test's hook is take (a line, as the standard input's).
 */
public final class InterfaceService implements GameServer.Service {
	static final int SUB_INTERFACE = 3;
	/** The game frame's container, and the sub-interface's text component, as hashes. */
	static int container;
	static final int TEXT = SUB_INTERFACE << 16 | 1;
	static final int MODEL = SUB_INTERFACE << 16 | 2;

	static void build(CacheStore store) {
		try {
			parts(store);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	private static void parts(CacheStore store) throws IOException {
		int file = 7 + 2 * 7; // after the game frame's files (GameData.gameFrame)
		store.put(3, GameData.GAME_FRAME, file, InterfaceData.container(270, 352, 240, 60));
		container = GameData.GAME_FRAME << 16 | file;
		store.nameGroup(3, SUB_INTERFACE, "subpanel");
		store.put(3, SUB_INTERFACE, 0, InterfaceData.rectangle(0, 0, 240, 60, 0, InterfaceData.SIZE, InterfaceData.START, 0x2a2418, true));
		store.put(3, SUB_INTERFACE, 1, InterfaceData.text(0, 20, 240, 20, InterfaceData.START, LoadingData.P12_FULL, "A sub-interface", 1, 0xffffff));
		store.put(3, SUB_INTERFACE, 2, InterfaceData.model(190, 5, 50, 50, UpdateData.MODEL_NPC, 128, 0, 1200));
	}

	@Override
	public void entered(GameServer session) {
	}

	@Override
	public boolean packet(GameServer session, int opcode, byte[] data) {
		return false;
	}

	@Override
	public boolean line(String line) throws IOException {
		return take(line);
	}

	/** Sends the packet of line to every session in the game; false where the line is not one of these. */
	public static boolean take(String line) throws IOException {
		String[] words = line.split("\\s+", 2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int opcode;
		if (words[0].equals("ifopen")) {
			opcode = 61;
			reversed(out, container);
			out.write(128 - 1);
			out.write(SUB_INTERFACE);
			out.write(SUB_INTERFACE >> 8);
		} else if (words[0].equals("ifclose")) {
			opcode = 92;
			out.write(container >> 16);
			out.write(container >> 24);
			out.write(container);
			out.write(container >> 8);
		} else if (words[0].equals("iftext") && words.length == 2) {
			opcode = 78;
			out.write(words[1].getBytes(GameServer.TEXT));
			out.write(0);
			reversed(out, TEXT);
			out = sized(out);
		} else if ((words[0].equals("ifhide") || words[0].equals("ifshow")) && words.length == 2) {
			opcode = 82;
			int component = Integer.parseInt(words[1].trim());
			out.write(128 - (words[0].equals("ifhide") ? 1 : 0));
			out.write(component);
			out.write(component >> 8);
		} else if (words[0].equals("varp") && words.length == 2) {
			opcode = 84;
			String[] numbers = words[1].trim().split("\\s+");
			out.write(Integer.parseInt(numbers[1]) + 128);
			out.write(128 - Integer.parseInt(numbers[0]));
		} else if ((words[0].equals("ifmodel") || words[0].equals("ifanim")) && words.length == 2) {
			int id = Integer.parseInt(words[1].trim());
			out.write(id + 128);
			out.write(id >> 8);
			if (words[0].equals("ifmodel")) {
				opcode = 72;
				out.write(MODEL);
				out.write(MODEL >> 8);
				out.write(MODEL >> 16);
				out.write(MODEL >> 24);
			} else {
				opcode = 48;
				out.write(MODEL >> 16);
				out.write(MODEL >> 24);
				out.write(MODEL);
				out.write(MODEL >> 8);
			}
		} else {
			return false;
		}
		for (GameServer session : GameServer.SESSIONS) {
			session.packet(opcode, out.toByteArray());
			System.out.println("game: sent " + line);
		}
		return true;
	}

	/* An int as PacketBuffer.readSmallA reads it: its bytes in the order 3 4 1 2. */
	private static void reversed(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
		out.write(value >> 24);
		out.write(value >> 16);
	}

	private static ByteArrayOutputStream sized(ByteArrayOutputStream data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(data.size());
		out.write(data.toByteArray(), 0, data.size());
		return out;
	}
}
