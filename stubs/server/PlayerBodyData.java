package server;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The players' bodies and options, which the program's scene draws and its menu picks. The program
 * builds a player's model from the identity kits and items its appearance's worn slots name
 * (EquipmentModelBuilder), so the stand-in serves:
 * <ul>
 * <li>LAYOUT, archive 28 file 3 (ConfigData puts it; SecondaryDataLoader's layout): opcode 1, one
 * worn slot, of flag 0, then the ending 0;</li>
 * <li>archive 2 group 3 file KIT, the body kit (ModelGroupDefinition: opcode 2, one model, MODEL,
 * then 0), which every player's appearance wears in its slot (UpdateService);</li>
 * <li>archive 7 group MODEL, a box as tall as a player (UpdateData's box).</li>
 * </ul>
 * As a GameServer.Service it gives each session entering the game the options of the other
 * players (OPTIONS, packet 110 as PacketHandler reads it: a size byte, the option's text ended by
 * 0, the cursor as a little-endian short with 128 added to its low byte (65535 for none), the slot
 * (1 to 8) plus 128 and the priority plus 128, 0 putting the option below the others).
 */
final class PlayerBodyData implements GameServer.Service {
	static final byte[] LAYOUT = {1, 1, 0, 0};
	static final int KIT = 0;
	static final int MODEL = 4;
	static final int PLAYER_OPTION = 110;
	/** The players' options by slot: slots 4 and 5 (their packets are MenuService's 45 and 46). */
	static final String[] OPTIONS = {null, null, null, "Follow", "Trade with"};

	static void build(CacheStore store) {
		try {
			store.put(2, 3, KIT, new byte[] {2, 1, (byte) (MODEL >> 8), (byte) MODEL, 0});
			store.put(7, MODEL, 0, UpdateData.box(64, 208, 0x2a7f));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void entered(GameServer session) throws IOException {
		for (int slot = 1; slot <= OPTIONS.length; slot++) {
			if (OPTIONS[slot - 1] != null) {
				byte[] text = OPTIONS[slot - 1].getBytes(GameServer.TEXT);
				byte[] data = java.util.Arrays.copyOf(text, text.length + 5);
				data[text.length + 1] = (byte) (0xff + 128);
				data[text.length + 2] = (byte) 0xff;
				data[text.length + 3] = (byte) (slot + 128);
				data[text.length + 4] = (byte) (1 + 128);
				session.packet(PLAYER_OPTION, UpdateService.sizedByte(data));
			}
		}
	}

	@Override
	public boolean packet(GameServer session, int opcode, byte[] data) {
		return false;
	}

	@Override
	public boolean line(String line) {
		return false;
	}
}
