/**
 * A font made by a toolkit from a font's metrics and glyph sprites
 * (RenderContext.createTextRenderer). Each toolkit has its own kind.
 */
abstract class TextRenderer {
	/** The PooledEntries given back for reuse (PooledEntry.returnToPool); PoolCounter.count are held. */
	static PooledEntry[] pooledEntries = new PooledEntry[500];

	/**
	 * The metrics the font was made from, which laying out and aligning text measure with; null
	 * where the toolkit keeps none, and text is then placed as if it took no room.
	 */
	CanvasView metrics;

	/**
	 * This form leaves metrics null, so every string measures 0 wide.
	 */
	TextRenderer() {
	}

	TextRenderer(CanvasView metrics) {
		this.metrics = metrics;
	}

	private final int widthOf(String text, CacheEntry[] icons) {
		// With no metrics, the width is 0 and every anchor becomes the text's centre.
		return metrics == null ? 0 : metrics.stringWidth(text, icons);
	}

	/**
	 * Draws text with its right end at x and its baseline at y, in colour, with a shadow in
	 * shadowColour (-1 for none): the frame-rate and memory lines (TextureSprite.drawWidgetTree).
	 */
	final void drawString(int y, int x, byte guard, int shadowColour, int colour, String text) {
		// The abstract drawText centres on x. Width 40 with its right end at 100 gives a centre of
		// 80, spanning 60 to 100.
		drawText(colour, text, shadowColour, guard, y, x - widthOf(text, null) / 2);
	}

	/**
	 * Draws an interface component's text in the box at (x, y), width by height: split at its
	 * <br> tags and wrapped to the width, at most maxLines lines (-1 for any number), each
	 * lineHeight apart (the font's own line height for 0). alignX places each line at the left (0),
	 * centre (1) or right (2) of the box; alignY places the block at its top (0), middle (1) or
	 * bottom (2). xOffsets and yOffsets, where given, move each line by their entry, and offsetX
	 * and offsetY move all. icons are what <img=n> tags show. style is kept for the toolkit.
	 */
	final void drawText(int shadowColour, int width, int maxLines, int x, String text, int offsetX, int[] xOffsets,
			int height, int y, int lineHeight, int colour, int alignX, CacheEntry[] icons, int alignY, int style,
			int offsetY, int[] yOffsets) {
		// Null text draws nothing.
		if (text == null)
			return;
		int step = lineHeight;
		// With no line height given and no metrics, step stays 0 and every line lands on the same
		// baseline.
		if (step == 0)
			step = metrics == null ? 0 : metrics.getLineHeight();
		int ascent = metrics == null ? 0 : metrics.ascent;
		// wrapLines runs twice: once with a null array to count the lines, then again to fill an
		// array of that size.
		int count = metrics == null ? text.split("<br>", -1).length : metrics.wrapLines(text, width, icons, null);
		String[] lines = new String[count];
		// Without metrics, lines break only at <br>, with no wrapping. The -1 keeps trailing empty
		// lines.
		if (metrics == null)
			lines = text.split("<br>", -1);
		else
			metrics.wrapLines(text, width, icons, lines);
		// Lines past maxLines are dropped, and the alignment below uses the cut count.
		if (maxLines != -1 && count > maxLines)
			count = maxLines;
		int top = y + offsetY;
		if (alignY == 1)
			top += (height - count * step) / 2;
		else if (alignY == 2)
			top += height - count * step;
		for (int line = 0; line < count; line++) {
			int lineWidth = widthOf(lines[line], icons);
			int left = x + offsetX;
			// Centre: width 100 with a 40-wide line moves it right by 30.
			if (alignX == 1)
				left += (width - lineWidth) / 2;
			else if (alignX == 2)
				left += width - lineWidth;
			// Offset arrays shorter than the line count leave the later lines unmoved.
			if (xOffsets != null && line < xOffsets.length)
				left += xOffsets[line];
			// Adding the ascent turns the line's top into its baseline.
			int baseline = top + line * step + ascent;
			if (yOffsets != null && line < yOffsets.length)
				baseline += yOffsets[line];
			// left + lineWidth / 2 turns the left edge into the centre that the abstract draw
			// takes.
			drawText(colour, lines[line], shadowColour, 125, baseline, left + lineWidth / 2);
		}
	}

	/**
	 * Draws text with its left end at x and its baseline at y, in colour, with a shadow in
	 * shadowColour (-1 for none): the developer console's lines (ViewportType.drawChatPanel).
	 * plain is kept for the toolkit.
	 */
	final void drawString(int colour, int x, int y, String text, int shadowColour, boolean plain) {
		// The left end at x means the centre is at x plus half the width.
		drawText(colour, text, shadowColour, 125, y, x + widthOf(text, null) / 2);
	}

	/**
	 * Draws text with its right end at x and its baseline at y, in colour, with a shadow in
	 * shadowColour (-1 for none): the console's build label (ViewportType.drawChatPanel).
	 */
	final void drawLabel(int y, int x, byte guard, int shadowColour, int colour, String text) {
		drawText(colour, text, shadowColour, guard, y, x - widthOf(text, null) / 2);
	}

	/**
	 * Draws text with its left end at x and its baseline at y, in colour, with a shadow in
	 * shadowColour (-1 for none): a menu row's label (GlIndexBuffer.drawLabel). icons are what
	 * <img=n> tags show; xOffsets, where given, moves the text by its first entry.
	 */
	final void drawText(int shadowColour, int colour, int[] xOffsets, CacheEntry[] icons, int y, int guard, int x,
			String text) {
		if (text == null)
			return;
		// Only the first offset is used, even for multi-line text.
		if (xOffsets != null && xOffsets.length > 0)
			x += xOffsets[0];
		drawText(colour, text, shadowColour, 125, y, x + widthOf(text, icons) / 2);
	}

	/**
	 * Draws a map label (LightnessSums.drawLabel): text width wide at (x, y), placed by alignX (0
	 * left, 1 centre, 2 right) and moved by offsetY, in colour with a shadow in shadowColour (-1 for
	 * none). The mask at (maskX, maskY) it is drawn through, alpha and lineHeight are kept for the
	 * toolkit. Callers pass 113.
	 */
	final void drawText(int y, int x, int[] xOffsets, CacheEntry[] icons, int alignX, byte guard, String text,
			int width, int shadowColour, int offsetY, PixelTarget mask, int maskY, int maskX, int colour,
			int alpha, int lineHeight) {
		// One line, top-aligned in a box of height 0. The mask, its position and alpha are not
		// passed on.
		drawText(shadowColour, width, 1, x, text, 0, xOffsets, 0, y, lineHeight, colour, alignX, icons, 0, 0,
				offsetY, null);
	}

	/**
	 * Draws text centred on x with its baseline at y, in colour, with a shadow in shadowColour
	 * (-1 for none) (OverlayColorLookup's label).
	 */
	abstract void drawText(int colour, String text, int shadowColour, int guard, int y, int x);

	/**
	 * Draws text in the box at (x, y), width by height, as an interface component's text is drawn
	 * (lines lineHeight apart, placed by alignX: 0 left, 1 centre, 2 right), in colour with a
	 * shadow in shadowColour (-1 for none), and puts the box into bounds (x, y, width, height) for
	 * redrawing. icons are what <img=n> tags show and xOffsets moves each line along x; random,
	 * tick and effects are kept for the toolkit's text effects.
	 */
	final void draw(int x, int[] bounds, int colour, int shadowColour, java.util.Random random, int tick,
			boolean effects, int[] xOffsets, CacheEntry[] icons, int y, int alignX, String text, int lineHeight,
			int width, int height) {
		// maxLines -1 draws every line, top-aligned.
		drawText(shadowColour, width, -1, x, text, 0, xOffsets, height, y, lineHeight, colour, alignX, icons, 0, 0, 0,
				null);
		// bounds must hold at least four entries. It records the box asked for, not the text's
		// drawn extent.
		bounds[0] = x;
		bounds[1] = y;
		bounds[2] = width;
		bounds[3] = height;
	}

	/**
	 * Draws text with its left end at x and its baseline at y, in colour with a shadow in
	 * shadowColour (-1 for none), and gives how much wider than the text itself the drawing is: 1
	 * for the shadow, which falls a pixel right of the text, 0 without. icons are what <img=n>
	 * tags show and xOffsets, where given, moves the text by its first entry; tick and random are
	 * kept for the toolkit's text effects.
	 */
	final int measure(String text, int[] xOffsets, int x, byte guard, int colour, int shadowColour, int tick,
			java.util.Random random, CacheEntry[] icons, int y) {
		drawText(shadowColour, colour, xOffsets, icons, y, 125, x, text);
		// Gives only 0 or 1, never the text's width.
		return shadowColour == -1 ? 0 : 1;
	}
}
