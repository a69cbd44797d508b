/**
 * A floor overlay definition (archive 2, group 4), read by OverlayLoader: its colour and the
 * colour it blends toward, its texture, the minimap icon and marker it puts on the tile, and the
 * priority that decides which overlay covers which where they meet.
 * The layout this client reads is a list of opcodes, each followed by its values, ended by 0:
 *   1: 3-byte colour (0xff00ff for none); 2: ushort texture (0xffff none); 3: not blended;
 *   4: 3-byte secondary colour; 5: ubyte texture scale; 6: ubyte priority; 7: ushort icon
 *   (0xffff none); 8: ushort icon sprite (0xffff none); 9: 3-byte marker colour, ubyte marker
 *   size, ubyte marker style; 10: marks the tile on the minimap; 11: never flat.
 *
 * As a holder: the loader
 * of object definitions, the sixth quick-chat parameter type (a value looked up in a constants
 * table), the target mask of component settings and the overlap test of two tile rectangles.
 */
final class OverlayDefinition {
	static ObjectCacheLoader objectCacheLoader;
	static ArgumentType ARG_TYPE_6;

	OverlayLoader loader;
	int id;
	/**
	 * -1 means no colour; opcode 1 turns 0xff00ff into this.
	 */
	int colour = -1;
	int secondaryColour = -1;
	int texture = -1;
	int textureScale = 128;
	boolean blended = true;
	int priority = 8;
	int primaryIcon = -1;
	int iconSpriteId = -1;
	int defaultIcon = -1;
	int markerColour;
	int markerSize;
	int markerStyle;
	boolean marksTile;
	boolean allowsFlatFlag = true;

	final void decode(Streams stream, boolean guard) {
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			// Opcode 0 ends the definition. An unknown opcode reads no bytes, so a new opcode that
			// carries values would put the rest of the read out of step.
			if (opcode == 0)
				break;
			if (opcode == 1) {
				colour = readColour(stream);
				// 0xff00ff is the marker for no colour and is stored as -1.
				if (colour == 0xff00ff)
					colour = -1;
			} else if (opcode == 2) {
				texture = stream.readUShort((byte) 64);
				// 65535 is the marker for none in the ushort ids and is stored as -1.
				if (texture == 65535)
					texture = -1;
			} else if (opcode == 3)
				blended = false;
			else if (opcode == 4)
				secondaryColour = readColour(stream);
			else if (opcode == 5)
				textureScale = stream.readUByte((byte) 64);
			else if (opcode == 6)
				priority = stream.readUByte((byte) 64);
			else if (opcode == 7) {
				primaryIcon = stream.readUShort((byte) 64);
				if (primaryIcon == 65535)
					primaryIcon = -1;
			} else if (opcode == 8) {
				iconSpriteId = stream.readUShort((byte) 64);
				if (iconSpriteId == 65535)
					iconSpriteId = -1;
			} else if (opcode == 9) {
				markerColour = readColour(stream);
				markerSize = stream.readUByte((byte) 64);
				markerStyle = stream.readUByte((byte) 64);
			} else if (opcode == 10)
				marksTile = true;
			else if (opcode == 11)
				allowsFlatFlag = false;
		}
	}

	private static final int readColour(Streams stream) {
		// Three bytes, big-endian: 0x12 followed by 0x3456 gives 0x123456.
		return stream.readUByte((byte) 64) << 16 | stream.readUShort((byte) 64);
	}

	/**
	 * The colours as the ground is drawn with them: packed hue, saturation and lightness
	 * (TheoraDecoder.rgbToHsl, as ColourTable indexes them), -1 still meaning none. The icon shown
	 * when neither the overlay's own icon nor its sprite gives one is its colour.
	 */
	final void finish(boolean guard) {
		// Only real colours are converted, so -1 stays the marker for none.
		if (colour != -1)
			colour = TheoraDecoder.rgbToHsl((byte) -100, colour);
		if (secondaryColour != -1)
			secondaryColour = TheoraDecoder.rgbToHsl((byte) -100, secondaryColour);
		// Set after the conversion, so the default icon colour is in HSL too.
		defaultIcon = colour;
	}

	/** Bits 11 to 17 of a component's settings: the kinds of target its spell or item may use. */
	static final int unpackValue(int guard, int settings) {
		// For example, settings 0x3800 >> 11 gives 7, bits 11 to 13 set.
		return settings >> 11 & 0x7f;
	}

	/**
	 * Whether a mover of moverWidth by moverLength tiles at (currentX, currentZ) overlaps the
	 * destination rectangle of destWidth by destLength tiles at (destX, destZ).
	 */
	static final boolean isLineClear(int destX, int currentX, int moverWidth, int guard, int destZ, int destWidth,
			int moverLength, int destLength, int currentZ) {
		// The ranges are half-open, so touching edges do not overlap: x 0 with width 2 against
		// destX 2 gives false.
		if (currentX >= destX + destWidth || currentX + moverWidth <= destX)
			return false;
		if (currentZ >= destZ + destLength || currentZ + moverLength <= destZ)
			return false;
		return true;
	}
}
