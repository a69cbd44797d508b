package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The definitions that the game server stand-in's updates (UpdateService) name, in the layouts
 * the program's decoders read (each documented in its decoder's class):
 * <ul>
 * <li>archive 18, the npc definitions (CachedDefinition; group id >>> 7, file id & 127): NPC, a
 * goblin with its options and its body model;</li>
 * <li>archive 19, the item definitions (ItemDefinition; group id >>> 8, file id & 255): ITEM, the
 * coins that lie on the ground, with their model;</li>
 * <li>archive 16 group 1, the locs that change (LocDefinition; group id >>> 8): FIRE, a fire that
 * is lit and put out, and its model;</li>
 * <li>archive 20, the sequences (ErrorWrapper; group id >>> 7): SEQUENCE, one frame held for 30
 * cycles, which the fire and the goblin play;</li>
 * <li>archive 21, the spot animations (ModelDefinition; group id >>> 8): GRAPHIC, the graphic of
 * the projectile and of the spot animation, with its model and sequence;</li>
 * <li>archive 7, the models (ModelData; the model id is the group, file 0): a box of each colour
 * (MODEL_NPC, MODEL_ITEM, MODEL_FIRE, MODEL_GRAPHIC).</li>
 * </ul>
 */
final class UpdateData {
	static final int NPC = 0;
	static final int ITEM = 0;
	static final int FIRE = 256;
	static final int SEQUENCE = 0;
	static final int GRAPHIC = 0;
	static final int MODEL_NPC = 0;
	static final int MODEL_ITEM = 1;
	static final int MODEL_FIRE = 2;
	static final int MODEL_GRAPHIC = 3;

	static void build(CacheStore store) {
		try {
			store.put(18, NPC >>> 7, NPC & 127, npc("Goblin", "Talk-to", "Attack", MODEL_NPC));
			store.put(19, ITEM >>> 8, ITEM & 255, item("Coins", MODEL_ITEM));
			store.put(16, FIRE >>> 8, FIRE & 255, loc("Fire", "Cook-at", MODEL_FIRE));
			store.put(20, SEQUENCE >>> 7, SEQUENCE & 127, sequence(30));
			store.put(21, GRAPHIC >>> 8, GRAPHIC & 255, graphic(MODEL_GRAPHIC, SEQUENCE));
			store.put(7, MODEL_NPC, 0, box(64, 192, 0x5a3c));
			store.put(7, MODEL_ITEM, 0, box(16, 8, 0x2bff));
			store.put(7, MODEL_FIRE, 0, box(48, 64, 0x0fff));
			store.put(7, MODEL_GRAPHIC, 0, box(24, 24, 0x2aff));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/* An npc: 1 its name, 2 and 3 its first two options, 16 its body model, 18 its size 1. */
	private static byte[] npc(String name, String first, String second, int model) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		string(out, 1, name);
		string(out, 2, first);
		string(out, 3, second);
		out.writeByte(16);
		out.writeByte(1);
		out.writeShort(model);
		out.writeByte(18);
		out.writeByte(1);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/* An item: 1 its model, 2 its name, 4 stackable (its ground option is the default "Take"). */
	private static byte[] item(String name, int model) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(model);
		string(out, 2, name);
		out.writeByte(4);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/* A loc: 1 one model of type 10, 2 its name, 3 its option, 8 and 9 its size 1 by 1, 22 it animates. */
	private static byte[] loc(String name, String option, int model) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeByte(1);
		out.writeByte(10);
		out.writeByte(1);
		out.writeShort(model);
		string(out, 2, name);
		string(out, 3, option);
		out.write(new byte[] {8, 1, 9, 1, 22, 0});
		return bytes.toByteArray();
	}

	/* A sequence: 1 one frame (frame set 0, frame 0) held delay cycles, 5 priority 1, 15 moving stops it. */
	private static byte[] sequence(int delay) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(1);
		out.writeShort(delay);
		out.writeInt(0);
		out.write(new byte[] {5, 1, 15, 1, 0});
		return bytes.toByteArray();
	}

	/* A spot animation: 1 its model, 2 its sequence. */
	private static byte[] graphic(int model, int sequence) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(model);
		out.writeByte(2);
		out.writeShort(sequence);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	private static void string(DataOutputStream out, int opcode, String text) throws IOException {
		out.writeByte(opcode);
		out.write(text.getBytes(GameServer.TEXT));
		out.writeByte(0);
	}

	/* A box model (ModelData's layout, version 13): width across, height up, one colour. */
	static byte[] box(int width, int height, int colour) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[][] faces = {{0, 1, 2}, {0, 2, 3}, {4, 6, 5}, {4, 7, 6}, {0, 4, 5}, {0, 5, 1}, {1, 5, 6}, {1, 6, 2}, {2, 6, 7},
				{2, 7, 3}, {3, 7, 4}, {3, 4, 0}};
		out.writeByte(13);
		out.writeShort(8);
		out.writeShort(faces.length);
		out.writeByte(0);
		int half = width / 2;
		for (int corner = 0; corner < 8; corner++) {
			out.writeShort((corner & 1) == (corner >> 1 & 1) ? -half : half);
			out.writeShort(corner < 4 ? 0 : -height);
			out.writeShort((corner >> 1 & 1) == 0 ? -half : half);
		}
		for (int[] face : faces) {
			out.writeShort(face[0]);
			out.writeShort(face[1]);
			out.writeShort(face[2]);
			out.writeShort(colour);
			out.writeByte(0);
			out.writeByte(0);
			out.writeShort(-1);
			out.writeByte(255);
		}
		return bytes.toByteArray();
	}
}
