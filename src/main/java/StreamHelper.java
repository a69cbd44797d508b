/**
 * Reads the customisation of a worn item from a player's appearance block.
 */
final class StreamHelper {
	/**
	 * A flags byte, then what its bits say is there: 1, the worn models (as many unsigned shorts
	 * as the item has, male then female, 0xffff for none); 2, the head models the same way; 4, a
	 * colour per colour the item recolours to; 8, a texture per texture it retextures to.
	 */
	static final ShaderParams readCustomization(Streams stream, int guard, ItemDefinition item) {
		ShaderParams params = new ShaderParams();
		int flags = stream.readUByte((byte) 64);
		if ((flags & 0x1) != 0) {
			// The counts come from the item, not the stream. A different item than the one the
			// sender used shifts every read after this.
			params.maleModels = readModels(stream, item.maleModels.length);
			params.femaleModels = readModels(stream, item.femaleModels.length);
		}
		if ((flags & 0x2) != 0) {
			params.maleModelsExtra = readModels(stream, item.maleHeadModels.length);
			params.femaleModelsExtra = readModels(stream, item.femaleHeadModels.length);
		}
		// When the item has no recolours, the flag is ignored and no bytes are read for it.
		if ((flags & 0x4) != 0 && item.recolorTo != null) {
			params.recolors = new short[item.recolorTo.length];
			// Each value is stored as a short, so values above 32767 come out negative.
			for (int i = 0; i < params.recolors.length; i++)
				params.recolors[i] = (short) stream.readUShort((byte) 64);
		}
		if ((flags & 0x8) != 0 && item.retextureTo != null) {
			params.retextures = new short[item.retextureTo.length];
			for (int i = 0; i < params.retextures.length; i++)
				params.retextures[i] = (short) stream.readUShort((byte) 64);
		}
		return params;
	}

	private static final int[] readModels(Streams stream, int count) {
		int[] models = new int[count];
		for (int i = 0; i < count; i++) {
			models[i] = stream.readUShort((byte) 64);
			// 0xffff marks an empty slot and is stored as -1.
			if (models[i] == 65535)
				models[i] = -1;
		}
		return models;
	}
}
