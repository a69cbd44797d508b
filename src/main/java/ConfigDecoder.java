/**
 * Reads the status part of the world list (GameCanvas.loadConfig), which follows the list itself
 * (DefinitionCache.decodeTable): for each world, its id relative to WorldList.minId and the number
 * of players on it, 65535 for a world that is offline.
 */
final class ConfigDecoder {

	/** Every caller passes -55. */
	static final void decode(Streams stream, byte guard) {
		// An entry is read for every world even when its id is out of range, so the stream stays
		// aligned.
		for (int index = 0; index < WorldList.count; index++) {
			int id = stream.readUShortSmart(-32768);
			int players = stream.readUShort((byte) 64);
			// -1 marks a world that is offline.
			if (players == 65535)
				players = -1;
			if (WorldList.worlds != null && id >= 0 && id < WorldList.worlds.length && WorldList.worlds[id] != null)
				WorldList.worlds[id].index = players;
		}
	}
}
