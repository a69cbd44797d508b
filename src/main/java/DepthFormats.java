/**
 * A mouse cursor, read by DefinitionLoader from group 33 of the config archive: the sprite it
 * shows (from the sprite archive, DefinitionLoader.dataFileSystem) and its hot spot, the point of
 * the sprite that the pointer position is.
 *
 * The stored form is a list of opcodes, each followed by its values, ended by opcode 0:
 * 1: sprite id (unsigned short); 2: hot spot x and y (unsigned bytes).
 *
 * As a holder: the depth-component texture format (one channel), which PixelFormats and
 * AbstractGlTexture compare by identity like the other shared formats.
 */
final class DepthFormats {
	static PixelFormat depthFormat = new PixelFormat(1);
	DefinitionLoader owner;
	/**
	 * -1, meaning no sprite, until opcode 1 sets it.
	 */
	int spriteId = -1;
	int hotspotX;
	int hotspotY;

	final void decode(boolean flag, Streams stream) {
		for (;;) {
			int opcode = stream.readUByte((byte) 64);
			// Opcode 0 ends the definition. Fields it did not name keep their defaults.
			if (opcode == 0)
				return;
			if (opcode == 1) {
				// An unsigned short, so sprite ids run from 0 to 65535.
				spriteId = stream.readUShort((byte) 64);
			} else if (opcode == 2) {
				// Hot spot x, then y, each from 0 to 255 pixels.
				hotspotX = stream.readUByte((byte) 64);
				hotspotY = stream.readUByte((byte) 64);
			}
		}
	}

	/** The first of the kinds SceneTile2.getDefaultSlots lists. */
	static UnderlayDefinitionHolder defaultHolder = new UnderlayDefinitionHolder();
}
