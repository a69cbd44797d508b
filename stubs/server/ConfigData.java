package server;

import java.io.IOException;
import java.util.Arrays;

/**
 * The data of the start's later stages, in the plainest form that the program's decoders read:
 * <ul>
 * <li>archive 28, the defaults: file 1 (group 1, an empty opcode list), file 3 (group 3, the players'
 * appearance layout, PlayerBodyData.LAYOUT) and
 * file 6 (group 6, ErrorReporter: opcode 1 with a count of 0, then the ending opcode 0);</li>
 * <li>archive 2, the config archive: group 19, the client variables (SlotTable, a file per
 * variable, each an opcode list ended by 0, none of them kept between sessions), and group 15,
 * the client string variables (ViewConfig, a file per variable, likewise empty), and group
 * VARBITS, two varbits (VarbitDefinition: opcode 1, the varp as a short, the low and the high
 * bit): 0 is bits 0 to 3 and 1 bits 4 to 7 of varp VARBIT_VARP; every other definition group
 * stays empty;</li>
 * <li>archive 10: the group "huffman" with its file "", the chat codec's code length of each of
 * the 256 byte values (MinimapPainter): 8 bits each, a complete code;</li>
 * <li>archive 3: the interfaces "loginscreen" and "lobbyscreen" (InterfaceData).</li>
 * </ul>
 * Archives 7 (no file required at the start), 30 (the libraries) and 6 (music) stay empty.
 */
final class ConfigData {
	/** The client variables and client string variables the config archive defines. */
	static final int CLIENT_VARIABLES = 32;
	/** The config archive's group of varbit definitions (VarbitLoader), and the varp its two varbits split. */
	static final int VARBITS = 37;
	static final int VARBIT_VARP = 5;

	/** The chat codec's code lengths (archive 10's "huffman"), which the chat service packs text with too. */
	static byte[] huffman() {
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		return lengths;
	}

	static void build(CacheStore store) {
		try {
			store.put(28, 1, 0, new byte[] {0});
			store.put(28, 3, 0, PlayerBodyData.LAYOUT);
			store.put(28, 6, 0, new byte[] {1, 0, 0});
			for (int id = 0; id < CLIENT_VARIABLES; id++) {
				store.put(2, 19, id, new byte[] {0});
				store.put(2, 15, id, new byte[] {0});
			}
			store.put(2, VARBITS, 0, new byte[] {1, 0, VARBIT_VARP, 0, 3, 0});
			store.put(2, VARBITS, 1, new byte[] {1, 0, VARBIT_VARP, 4, 7, 0});
			store.put(10, 0, 0, huffman());
			store.nameGroup(10, 0, "huffman");
			store.nameFile(10, 0, 0, "");
			InterfaceData.build(store, LoadingData.B12_FULL, LoadingData.P12_FULL);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
