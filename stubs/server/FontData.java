package server;

import java.nio.charset.Charset;
import java.text.Normalizer;

/**
 * The fonts, drawn in code from a 5 by 7 pixel face of printable ASCII, with an eighth row below
 * the baseline for the tails of g, j, p, q and y. A font is two files: its glyphs, a sprite group
 * of 256 sprites, one per cp1252 code (SpriteData's layout; each glyph in a box as high as the
 * font's line, its top at the box's top plus the ascent less 7, so that the face's seventh row
 * sits on the baseline), and its metrics (the program's CanvasView): 256 bytes
 * giving each code's advance, then the ascent and the descent. A bold font draws each column
 * again one pixel to the right. Codes above 127 take the glyph of their letter without its
 * accent; codes with no glyph are blank.
 */
final class FontData {
	/**
	 * The face from ' ' to '~', five columns a character, each column two hex digits with the top
	 * row in the lowest bit and the row below the baseline in the highest.
	 */
	private static final String FACE = ""
			+ "0000000000 00005f0000 0007000700 147f147f14 242a7f2a12 2313086462 3649562050 0000070000 "
			+ "001c224100 0041221c00 14083e0814 08083e0808 0050300000 0808080808 0060600000 2010080402 "
			+ "3e5149453e 00427f4000 4261514946 2141454b31 1814127f10 2745454539 3c4a494930 0171090503 "
			+ "3649494936 064949291e 0036360000 0056360000 0814224100 1414141414 0041221408 0201510906 "
			+ "324979413e 7e1111117e 7f49494936 3e41414122 7f4141221c 7f49494941 7f09090901 3e4149497a "
			+ "7f0808087f 00417f4100 2040413f01 7f08142241 7f40404040 7f020c027f 7f0408107f 3e4141413e "
			+ "7f09090906 3e4151215e 7f09192946 4649494931 01017f0101 3f4040403f 1f2040201f 3f4038403f "
			+ "6314081463 0708700807 6151494543 007f414100 0204081020 0041417f00 0402010204 4040404040 "
			+ "0001020400 2054545478 7f48444438 3844444420 384444487f 3854545418 087e090102 18a4a4a47c "
			+ "7f08040478 00447d4000 4080847d00 7f10284400 00417f4000 7c04180478 7c08040478 3844444438 "
			+ "fc24242418 18242418fc 7c08040408 4854545420 043f444020 3c4040207c 1c2040201c 3c4030403c "
			+ "4428102844 1ca0a0a07c 4464544c44 0008364100 00007f0000 0041360800 0804081008";
	private static final Charset CP1252 = Charset.forName("windows-1252");

	/** The five columns of the face for the character, or null where it has none. */
	private static int[] columns(char ch) {
		if (ch < ' ' || ch > '~') {
			return null;
		}
		int at = (ch - ' ') * 11;
		int[] columns = new int[5];
		for (int i = 0; i < 5; i++) {
			columns[i] = Integer.parseInt(FACE.substring(at + i * 2, at + i * 2 + 2), 16);
		}
		return columns;
	}

	/** The character that cp1252 code is drawn as: itself, its unaccented letter, or a space. */
	private static char base(int code) {
		String text = new String(new byte[] {(byte) code}, CP1252);
		char ch = Normalizer.normalize(text, Normalizer.Form.NFD).charAt(0);
		return Character.isSpaceChar(ch) ? ' ' : ch;
	}

	/** The glyph columns of code, trimmed of blank ones (null where there is no ink). */
	private static int[] glyph(int code, boolean bold) {
		int[] columns = columns(base(code));
		if (columns == null) {
			return null;
		}
		if (bold) {
			int[] wide = new int[6];
			for (int i = 0; i < 6; i++) {
				wide[i] = (i < 5 ? columns[i] : 0) | (i > 0 ? columns[i - 1] : 0);
			}
			columns = wide;
		}
		int first = 0;
		int last = columns.length - 1;
		while (first <= last && columns[first] == 0) {
			first++;
		}
		while (last >= first && columns[last] == 0) {
			last--;
		}
		if (first > last) {
			return null;
		}
		int[] trimmed = new int[last - first + 1];
		System.arraycopy(columns, first, trimmed, 0, trimmed.length);
		return trimmed;
	}

	/** The glyphs file of a font with the ascent and descent. */
	static byte[] glyphs(int ascent, int descent, boolean bold) {
		int boxWidth = bold ? 6 : 5;
		SpriteData.Sprite[] sprites = new SpriteData.Sprite[256];
		for (int code = 0; code < 256; code++) {
			int[] columns = glyph(code, bold);
			if (columns == null) {
				sprites[code] = new SpriteData.Sprite(0, 0, 1, 1, new byte[1]);
				continue;
			}
			byte[] pixels = new byte[columns.length * 8];
			for (int x = 0; x < columns.length; x++) {
				for (int y = 0; y < 8; y++) {
					if ((columns[x] >> y & 1) != 0) {
						pixels[y * columns.length + x] = 1;
					}
				}
			}
			sprites[code] = new SpriteData.Sprite(0, ascent - 7, columns.length, 8, pixels);
		}
		return SpriteData.encode(boxWidth, ascent + descent, new int[] {0, 0xffffff}, sprites);
	}

	/** The metrics file of a font: each code's advance (its ink and a pixel), ascent, descent. */
	static byte[] metrics(int ascent, int descent, boolean bold) {
		byte[] data = new byte[258];
		for (int code = 0; code < 256; code++) {
			int[] columns = glyph(code, bold);
			if (columns != null) {
				data[code] = (byte) (columns.length + 1);
			} else if (base(code) == ' ') {
				data[code] = (byte) (bold ? 4 : 3);
			}
		}
		data[256] = (byte) ascent;
		data[257] = (byte) descent;
		return data;
	}
}
