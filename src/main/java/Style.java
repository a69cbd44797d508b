/**
 * A text style the server defines: a colour and a shadow colour (-1 for none), and effect flags
 * (1 bold, 2 underlined, 4 struck through). The default style is plain white text.
 */
final class Style {
	/**
	 * These defaults stay only in the no-argument form: white, no shadow, no effects.
	 */
	int colour = 0xffffff;
	int shadowColour = -1;
	int effects;

	Style() {
	}

	/** Reads a non-zero byte of effect flags, then the colour and the shadow colour as ints. */
	Style(Streams stream) {
		effects = stream.readUByte((byte) 64);
		colour = stream.readInt(-16516);
		// The read order is effects, colour, then shadow.
		shadowColour = stream.readInt(-16516);
	}
}
