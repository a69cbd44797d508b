/**
 * The metrics of a font as the cache holds them, from which a toolkit makes a TextRenderer
 * (RenderContext.createTextRenderer).
 */
final class CanvasView {
	/** English month names as HTTP dates write them, indexed by Calendar.MONTH (PlainLoadingBar.formatHttpDate). */
	static String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Lays out the root components of interface interfaceId, open in a component, within width by
	 * height (OccluderNode.drawSceneObject); an interface not loaded yet is left for later.
	 */
	static final void applyOverride(int width, int interfaceId, int height, int guard, boolean redraw) {
		// The group must be loaded and the interface present; if either fails, the layout waits
		// for a later call.
		if (ToolkitSetting.loadGroupCache(9, interfaceId) && ResourceCache.objectDefinitions[interfaceId] != null)
			ItemAppearance.updateWidgetPositions(ResourceCache.objectDefinitions[interfaceId], redraw, (byte) -79, width, -1, height);
	}

	/** The advance of each character, by its cp1252 code, in pixels. */
	private final int[] advances = new int[256];
	/** How far the font reaches above its baseline. */
	int ascent;
	/** How far it reaches below. */
	int descent;

	/**
	 * The metrics file of a font (file 0 of its group in archive 13, CacheEntry2.loadView): 256
	 * bytes giving the advance of each character by its cp1252 code, then a byte for the ascent
	 * and one for the descent. This is the plainest layout that measuring needs; nothing in the
	 * program shows another.
	 */
	CanvasView(byte[] data) {
		// A short file leaves the later advances at 0; each byte is read unsigned, 0 to 255.
		for (int code = 0; code < 256 && code < data.length; code++)
			advances[code] = data[code] & 0xff;
		// Ascent and descent stay 0 when the file stops at 256 bytes.
		if (data.length > 256)
			ascent = data[256] & 0xff;
		if (data.length > 257)
			descent = data[257] & 0xff;
	}

	/** The height of a line: ascent and descent. */
	final int getLineHeight() {
		return ascent + descent;
	}

	/**
	 * The width of text on one line. Tags (<col=ff0000>, <br> and the like) take no room, <lt> and
	 * <gt> stand for < and >, and <img=n> takes the width of icons[n] (nothing without icons).
	 */
	/** The width of text in pixels, without icons (the console's cursor). */
	final int stringWidth(byte guard, String text) {
		return stringWidth(text, null);
	}

	final int stringWidth(String text, CacheEntry[] icons) {
		if (text == null)
			return 0;
		int width = 0;
		int tagStart = -1;
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			if (ch == '<') {
				// An unclosed < keeps the rest of the text out of the width; a second < before >
				// starts the tag again.
				tagStart = index;
			} else if (ch == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, index);
				tagStart = -1;
				if (tag.equals("lt"))
					width += advance('<');
				else if (tag.equals("gt"))
					width += advance('>');
				else if (tag.startsWith("img=") && icons != null) {
					try {
						int icon = Integer.parseInt(tag.substring(4));
						// An icon index out of range, or a null icon, adds nothing.
						if (icon >= 0 && icon < icons.length && icons[icon] != null)
							width += icons[icon].getPaddedWidth();
					} catch (NumberFormatException exception) {
						// Not a number: the tag takes no room.
					}
				}
			} else if (tagStart == -1) {
				width += advance(ch);
			}
		}
		return width;
	}

	private final int advance(char ch) {
		// A character above 255 is measured as '?'; for example the euro sign (8364) takes the
		// width of '?'.
		int code = ch < 256 ? ch : '?';
		return advances[code];
	}

	/**
	 * Splits text into lines at its <br> tags and, where width is above 0, at the last space that
	 * keeps a line within width (a word wider than that stands alone). Returns the number of lines,
	 * which are put in lines when it is given.
	 */
	final int wrapLines(String text, int width, CacheEntry[] icons, String[] lines) {
		int count = 0;
		// The -1 limit keeps empty parts, so "a<br>" gives two lines, the second one empty.
		String[] parts = text.split("<br>", -1);
		for (int part = 0; part < parts.length; part++) {
			String rest = parts[part];
			// A width of 0 or less turns wrapping off, leaving only the <br> splits.
			while (width > 0 && stringWidth(rest, icons) > width) {
				int cut = -1;
				for (int space = rest.indexOf(' '); space != -1; space = rest.indexOf(' ', space + 1)) {
					// Stops at the first prefix that is too wide; cut keeps the last space that
					// still fit.
					if (stringWidth(rest.substring(0, space), icons) > width)
						break;
					cut = space;
				}
				// No space fits, so the first word stays whole on a line wider than width, and
				// this part ends.
				if (cut == -1)
					break;
				// Lines are counted past the end of the array, so a first call with null gives the
				// size to allocate.
				if (lines != null && count < lines.length)
					lines[count] = rest.substring(0, cut);
				count++;
				// The space at the cut is dropped; every other space stays.
				rest = rest.substring(cut + 1);
			}
			if (lines != null && count < lines.length)
				lines[count] = rest;
			count++;
		}
		return count;
	}

	/**
	 * The width of the widest line of text, wrapped to width when wrap is set and split at its
	 * <br> tags in any case (TextureSprite.drawWidgetTree, LightnessSums.drawLabel).
	 */
	final int measureWidth(CacheEntry[] icons, String text, boolean wrap, int width) {
		// The first pass only counts; the second fills an array of exactly that size.
		int count = wrapLines(text, wrap ? width : 0, icons, null);
		String[] lines = new String[count];
		wrapLines(text, wrap ? width : 0, icons, lines);
		int widest = 0;
		for (int line = 0; line < count; line++) {
			int lineWidth = stringWidth(lines[line], icons);
			if (lineWidth > widest)
				widest = lineWidth;
		}
		return widest;
	}

	/**
	 * The height of text wrapped to width: its lines times lineHeight, or times the font's own
	 * line height when lineHeight is 0.
	 */
	final int GetFontHeight(CacheEntry[] icons, int lineHeight, byte guard, int width, String text) {
		int count = wrapLines(text, width, icons, null);
		// For example, 3 lines with lineHeight 0, ascent 10 and descent 3 give 39.
		return count * (lineHeight == 0 ? getLineHeight() : lineHeight);
	}

	/**
	 * Splits text at its <br> tags into lines, each but the last keeping its <br> at the end
	 * (MinimapPainter.drawEntityLabel cuts it off). Returns the number of lines.
	 */
	static final int splitLines(String text, String[] lines) {
		int count = 0;
		int start = 0;
		// Stops one line short of the array, so the remainder always has a place; any further <br>
		// stay inside that last line.
		for (int end = text.indexOf("<br>"); end != -1 && count < lines.length - 1; end = text.indexOf("<br>", start)) {
			// For example, "a<br>b" gives "a<br>" and then "b".
			lines[count++] = text.substring(start, end + 4);
			start = end + 4;
		}
		lines[count++] = text.substring(start);
		return count;
	}

	/*
	 * As a holder: the state the sound system was made with (EdgeDetectOperation.initEngine
	 * hands it over when it makes the mixers).
	 */
	static SceneState soundState;

	/** Keeps state as the sound system's. Every caller passes true for both flags. */
	static final void configure(boolean first, boolean second, SceneState state) {
		// The two flags are not used; only the state is kept.
		soundState = state;
	}

	/** The music state to go back to once the jingle that put it aside is over (ResourceCache4.drawScene). */
	static AsideMusicState resumeEntry;

	/** Keeps entry to go back to after the jingle. Callers pass true and true. */
	static final void refresh(boolean first, boolean second, AsideMusicState entry) {
		// Replaces any entry kept before.
		resumeEntry = entry;
	}
}
