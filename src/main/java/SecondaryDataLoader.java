/**
 * File 3 of the defaults archive (index 28), kept as loading reads it (StartupLoader) for the
 * code that takes its defaults from it: the layout of the players' appearance. The code has no
 * layout for it; this is the plainest one, a list of opcodes, each followed by its values, ended
 * by 0: 1: a byte count, then a byte per worn slot, its flag (AppearanceConfig.layout); 2: a byte
 * count of colour variants, then for each variant and each of the five body parts an unsigned
 * short, the colour of the models that the part's colour replaces (EnvelopeParams.tables), and a
 * byte count of the colours it can take, each an unsigned short (RecyclableNode
 * .recolorDestinations). What the file leaves out is empty: no slots, no variants.
 */
final class SecondaryDataLoader {
	static byte[] data;

	static final void loadData(int guard, byte[] file) {
		data = file;
		AppearanceConfig layout = new AppearanceConfig();
		layout.slotFlags = new int[0];
		short[][] colours = new short[0][];
		short[][][] destinations = new short[0][][];
		// A null file parses as a lone 0 opcode, which leaves every default empty.
		Streams stream = new Streams(file == null ? new byte[] {0} : file);
		// 0 ends the list; any other opcode but 1 and 2 reads no values.
		for (int opcode = stream.readUByte((byte) 64); opcode != 0; opcode = stream.readUByte((byte) 64)) {
			if (opcode == 1) {
				layout.slotFlags = new int[stream.readUByte((byte) 64)];
				for (int slot = 0; slot < layout.slotFlags.length; slot++)
					layout.slotFlags[slot] = stream.readUByte((byte) 64);
			} else if (opcode == 2) {
				int variants = stream.readUByte((byte) 64);
				// Five body parts per variant; a repeated opcode 2 replaces the earlier variants.
				colours = new short[variants][5];
				destinations = new short[variants][5][];
				for (int variant = 0; variant < variants; variant++) {
					for (int part = 0; part < 5; part++) {
						// The cast keeps all 16 bits, so colours above 32767 come out as negative
						// shorts.
						colours[variant][part] = (short) stream.readUShort((byte) 64);
						destinations[variant][part] = new short[stream.readUByte((byte) 64)];
						for (int choice = 0; choice < destinations[variant][part].length; choice++)
							destinations[variant][part][choice] = (short) stream.readUShort((byte) 64);
					}
				}
			}
		}
		// The three globals are set only after the whole list has been read.
		AppearanceConfig.layout = layout;
		EnvelopeParams.tables = colours;
		RecyclableNode.recolorDestinations = destinations;
	}
}
