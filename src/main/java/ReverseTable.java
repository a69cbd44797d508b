/**
 * Bit reversal, as the Vorbis inverse MDCT orders its butterflies.
 */
final class ReverseTable {
	/**
	 * The low bits of value in reverse order: with bits 3, 1 (001) gives 4 (100).
	 */
	static final int reverseBits(int bits, byte guard, int value) {
		int reversed = 0;
		// Bits of value above the count are dropped, and a count of 0 gives 0.
		for (int bit = 0; bit < bits; bit++) {
			// The lowest bit of value goes into the bottom of reversed, so bit 0 of value ends at
			// bit bits - 1.
			reversed = reversed << 1 | value & 1;
			value >>>= 1;
		}
		return reversed;
	}

	/**
	 * Draws the label of a world map element: its lineCount lines (LineBuffer.lines, each but the
	 * last ending in a <br> that is cut off) centred on centerX from top down, in the element's
	 * text colour (width, opcode 4), over a box of its background colour (wallOffset, opcode 22)
	 * edged in its border colour (heightOffset, opcode 21) where those are given; textWidth is the
	 * widest line (MinimapPainter.drawEntityLabel).
	 */
	static final void drawLabel(RenderContext renderContext, LocationDefinition location, int lineCount, FileCacheIndex font,
			boolean shadow, int top, int centerX, int textWidth, BufferPool entity) {
		// 5 pixels of padding on each side: textWidth 40 centred on 100 gives a box from 75, 50
		// wide.
		int boxLeft = centerX - textWidth / 2 - 5;
		int boxWidth = textWidth + 10;
		// 3 pixels below the last line.
		int boxHeight = lineCount * font.getLineHeight() + 3;
		if (location.wallOffset != 0)
			renderContext.fillRectImpl(boxLeft, top, boxWidth, boxHeight, location.wallOffset, 1);
		if (location.heightOffset != 0)
			renderContext.drawQuadImpl(boxLeft, top, boxWidth, boxHeight, location.heightOffset, 1);
		int y = top;
		for (int line = 0; line < lineCount; line++) {
			String text = LineBuffer.lines[line];
			if (line < lineCount - 1)
				text = text.substring(0, text.length() - 4);
			font.drawString(renderContext, text, centerX, y, location.width, shadow);
			y += font.getLineHeight();
		}
	}
}
