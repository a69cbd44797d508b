/**
 * Stands in for the font a stand-in toolkit makes (StandInToolkit.createTextRenderer and
 * StandInGlToolkit's) from the font's metrics (CanvasView) and its glyph sprites (FileIndex, one
 * per cp1252 code, as RenderContext.createTextRenderer is given them): it draws each character's
 * glyph pixels in the text colour into the toolkit's frame, the glyph's box (the sprite group's
 * size) with its top at the baseline less the ascent, and moves on by the character's advance
 * (the glyph's width where no metrics are given). <col=rrggbb> and </col> change the colour, <lt>
 * and <gt> draw < and >, other tags draw nothing; the shadow falls a pixel right of and below the
 * text.
 */
final class StandInFont extends TextRenderer {
	private final RenderContext toolkit;
	private final FileIndex[] glyphs;

	StandInFont(RenderContext toolkit, CanvasView metrics, FileIndex[] glyphs) {
		super(metrics);
		this.toolkit = toolkit;
		this.glyphs = glyphs;
	}

	@Override
	void drawText(int colour, String text, int shadowColour, int guard, int y, int x) {
		if (text == null || glyphs == null)
			return;
		int left = x - (metrics == null ? 0 : metrics.stringWidth(text, null)) / 2;
		if (shadowColour != -1)
			drawLine(text, left + 1, y + 1, shadowColour, false);
		drawLine(text, left, y, colour, true);
	}

	/** Draws text with its left end at x and its baseline at y; tags change the colour where coloured is set. */
	private void drawLine(String text, int x, int y, int colour, boolean coloured) {
		int top = y - (metrics == null ? 0 : metrics.ascent);
		int current = colour;
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			int end = ch == '<' ? text.indexOf('>', index) : -1;
			if (end != -1) {
				String tag = text.substring(index + 1, end);
				index = end;
				if (tag.equals("lt"))
					ch = '<';
				else if (tag.equals("gt"))
					ch = '>';
				else {
					if (coloured && tag.startsWith("col="))
						current = parseColour(tag.substring(4), current);
					else if (coloured && tag.equals("/col"))
						current = colour;
					continue;
				}
			}
			x += drawGlyph(ch < 256 ? ch : '?', x, top, current);
		}
	}

	private static int parseColour(String hex, int fallback) {
		try {
			return Integer.parseInt(hex, 16);
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	/** Draws the glyph of code with its box's top left corner at (x, y) and gives its advance. */
	private int drawGlyph(int code, int x, int y, int colour) {
		FileIndex glyph = code < glyphs.length ? glyphs[code] : null;
		int advance = metrics != null ? metrics.stringWidth(code == '<' ? "<lt>" : String.valueOf((char) code), null)
				: glyph == null ? 0 : glyph.leftPadding + glyph.width + glyph.rightPadding;
		if (glyph == null || glyph.pixels == null)
			return advance;
		int ink = (colour & 0xffffff) == 0 ? 1 : colour & 0xffffff; // 0 is transparent to the blit
		int[] pixels = new int[glyph.width * glyph.height];
		for (int i = 0; i < pixels.length; i++)
			if (glyph.pixels[i] != 0 && (glyph.alpha == null || (glyph.alpha[i] & 0xff) >= 128))
				pixels[i] = ink;
		StandInToolkit.blit(toolkit, pixels, glyph.width, glyph.height, x + glyph.leftPadding, y + glyph.topPadding);
		return advance;
	}
}
