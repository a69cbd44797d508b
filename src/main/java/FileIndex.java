/**
 * A sprite as the sprite archive stores it: width x height palette indices (index 0 is
 * transparent), the palette of RGB colours, per-pixel alpha when the sprite has it, and the
 * transparent margins on each side that pad it to the size of its group. A toolkit turns one into
 * something it can draw (RenderContext.loadEntry); fonts take a group of them.
 *
 * A stored group holds its sprites' pixel blocks one after another, then a table: the palette
 * (3 bytes a colour, from index 1), the group's width and height, the palette size - 1, the x
 * offsets, y offsets, widths and heights of the sprites (unsigned shorts, one array after the
 * other), and the sprite count.
 * Each pixel block starts with a flags byte: bit 0 stores the pixels column by column, bit 1
 * adds an alpha byte per pixel after the indices.
 */
final class FileIndex {
	int width;
	int height;
	int leftPadding;
	int topPadding;
	int rightPadding;
	int bottomPadding;
	int[] palette;
	byte[] pixels;
	byte[] alpha;

	/**
	 * The first sprite of the file, or null while the file is not there.
	 */
	static final FileIndex load(FileSystem fileSystem, int group, int file) {
		byte[] data = fileSystem.getFile(group, -18047, file);
		if (data == null) {
			return null;
		}
		return decode(data)[0];
	}

	/**
	 * Every sprite of the file, or null while the file is not there.
	 */
	static final FileIndex[] loadArray(FileSystem fileSystem, int group, int file) {
		byte[] data = fileSystem.getFile(group, -18047, file);
		if (data == null) {
			return null;
		}
		return decode(data);
	}

	/**
	 * Every sprite of the file with the single id (see FileSystem.getFile(int, int)).
	 */
	static final FileIndex[] loadArray(FileSystem fileSystem, int id) {
		byte[] data = fileSystem.getFile(id, 0);
		if (data == null) {
			return null;
		}
		return decode(data);
	}

	private static final int readUShort(byte[] data, int position) {
		return (data[position] & 0xff) << 8 | data[position + 1] & 0xff;
	}

	static final FileIndex[] decode(byte[] data) {
		int count = readUShort(data, data.length - 2);
		// Seven bytes for width, height, palette size and count, plus eight per sprite for its
		// four shorts: 3 sprites in 1000 bytes put the table at 969.
		int table = data.length - 7 - count * 8;
		int groupWidth = readUShort(data, table);
		int groupHeight = readUShort(data, table + 2);
		// The stored byte is the size - 1, so 0 to 255 gives 1 to 256; entry 0 is the transparent
		// colour and is not stored.
		int paletteSize = (data[table + 4] & 0xff) + 1;
		FileIndex[] sprites = new FileIndex[count];
		int position = table + 5;
		for (int i = 0; i < count; i++, position += 2) {
			(sprites[i] = new FileIndex()).leftPadding = readUShort(data, position);
		}
		for (int i = 0; i < count; i++, position += 2) {
			sprites[i].topPadding = readUShort(data, position);
		}
		for (int i = 0; i < count; i++, position += 2) {
			sprites[i].width = readUShort(data, position);
		}
		for (int i = 0; i < count; i++, position += 2) {
			sprites[i].height = readUShort(data, position);
		}
		int[] palette = new int[paletteSize];
		// The palette sits just before the table: 4 entries take 9 bytes, starting at table - 9.
		position = table - (paletteSize - 1) * 3;
		for (int i = 1; i < paletteSize; i++, position += 3) {
			palette[i] = (data[position] & 0xff) << 16 | (data[position + 1] & 0xff) << 8 | data[position + 2] & 0xff;
			// Colour 0 would read as transparent, so black is stored as 1.
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}
		position = 0;
		for (int i = 0; i < count; i++) {
			FileIndex sprite = sprites[i];
			int width = sprite.width;
			int height = sprite.height;
			// The rest of the group width after the sprite and its left margin: group 32, width 20
			// and left 5 give right 7.
			sprite.rightPadding = groupWidth - width - sprite.leftPadding;
			sprite.bottomPadding = groupHeight - height - sprite.topPadding;
			sprite.palette = palette;
			// Only bits 0 and 1 are tested, so the byte's sign does not matter.
			int flags = data[position++];
			byte[] pixels = sprite.pixels = new byte[width * height];
			position = readBlock(data, position, pixels, width, height, (flags & 1) != 0);
			if ((flags & 2) != 0) {
				// The alpha bytes are stored in the same order as the indices.
				position = readBlock(data, position, sprite.alpha = new byte[width * height], width, height, (flags & 1) != 0);
			}
		}
		return sprites;
	}

	private static final int readBlock(byte[] data, int position, byte[] out, int width, int height, boolean byColumn) {
		if (!byColumn) {
			System.arraycopy(data, position, out, 0, width * height);
			return position + width * height;
		}
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Column-major input, row-major output: the second stored byte goes to (0, 1), at
				// index width.
				out[x + y * width] = data[position++];
			}
		}
		return position;
	}

	final void flipHorizontal() {
		flipRows(pixels);
		flipRows(alpha);
		// The margins swap so the sprite keeps its place in the flipped group.
		int swap = leftPadding;
		leftPadding = rightPadding;
		rightPadding = swap;
	}

	private final void flipRows(byte[] values) {
		if (values == null) {
			return;
		}
		for (int row = 0; row < height; row++) {
			for (int left = row * width, right = left + width - 1; left < right; left++, right--) {
				byte swap = values[left];
				values[left] = values[right];
				values[right] = swap;
			}
		}
	}

	final void flipVertical() {
		flipColumns(pixels);
		flipColumns(alpha);
		int swap = topPadding;
		topPadding = bottomPadding;
		bottomPadding = swap;
	}

	private final void flipColumns(byte[] values) {
		if (values == null) {
			return;
		}
		for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
			for (int x = 0; x < width; x++) {
				byte swap = values[top * width + x];
				values[top * width + x] = values[bottom * width + x];
				values[bottom * width + x] = swap;
			}
		}
	}

	/**
	 * Grows the image by size transparent pixels on every side, taking them from the margins
	 * where those are wide enough, so outlines and shadows have room.
	 */
	final void addBorder(int size) {
		int newWidth = width + size * 2;
		int newHeight = height + size * 2;
		byte[] newPixels = new byte[newWidth * newHeight];
		byte[] newAlpha = alpha == null ? null : new byte[newWidth * newHeight];
		for (int y = 0; y < height; y++) {
			// Each row shifts down and right by size; the new edges stay 0, which is transparent.
			System.arraycopy(pixels, y * width, newPixels, (y + size) * newWidth + size, width);
			if (alpha != null) {
				System.arraycopy(alpha, y * width, newAlpha, (y + size) * newWidth + size, width);
			}
		}
		pixels = newPixels;
		alpha = newAlpha;
		width = newWidth;
		height = newHeight;
		// A margin narrower than size goes to 0: left 3 with size 5 gives 0, so the group grows by
		// 2 on that side.
		leftPadding = Math.max(0, leftPadding - size);
		topPadding = Math.max(0, topPadding - size);
		rightPadding = Math.max(0, rightPadding - size);
		bottomPadding = Math.max(0, bottomPadding - size);
	}

	/**
	 * Paints every transparent pixel next to an opaque one (left, right, above or below) in the
	 * colour.
	 */
	final void outline(int colour) {
		byte index = paletteIndex(colour);
		// Painted into a copy, so outline pixels just added do not count as opaque and spread
		// further.
		byte[] result = new byte[pixels.length];
		System.arraycopy(pixels, 0, result, 0, pixels.length);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int offset = y * width + x;
				if (pixels[offset] == 0 && (x > 0 && pixels[offset - 1] != 0 || x < width - 1 && pixels[offset + 1] != 0
						|| y > 0 && pixels[offset - width] != 0 || y < height - 1 && pixels[offset + width] != 0)) {
					result[offset] = index;
					if (alpha != null) {
						// -1 is alpha 255, a fully opaque outline.
						alpha[offset] = -1;
					}
				}
			}
		}
		pixels = result;
	}

	/**
	 * Paints every transparent pixel whose upper-left neighbour is opaque in the colour, a shadow
	 * cast down and to the right. The alpha byte of the colour is the shadow's alpha.
	 */
	final void addShadow(int colour) {
		byte index = paletteIndex(colour);
		// Walking from the bottom right, each pixel's upper-left source is read before it could be
		// painted, so the shadow is one pixel deep. Row 0 and column 0 are skipped because they
		// have no upper-left neighbour.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				int offset = y * width + x;
				if (pixels[offset] == 0 && pixels[offset - width - 1] != 0) {
					pixels[offset] = index;
					if (alpha != null) {
						alpha[offset] = (byte) (colour >>> 24);
					}
				}
			}
		}
	}

	/* The palette index of the colour's RGB, added to a copy of the palette when it is not there. */
	private final byte paletteIndex(int colour) {
		int rgb = colour & 0xffffff;
		// Black maps to 1, the way decode stores it.
		if (rgb == 0) {
			rgb = 1;
		}
		for (int i = 1; i < palette.length; i++) {
			if (palette[i] == rgb) {
				return (byte) i;
			}
		}
		// An index must fit in a byte, so a palette of 256 gets no new entry and the last index is
		// returned.
		if (palette.length >= 256) {
			return (byte) (palette.length - 1);
		}
		// A copy, because decode gives every sprite of a group the same palette array.
		int[] grown = new int[palette.length + 1];
		System.arraycopy(palette, 0, grown, 0, palette.length);
		grown[palette.length] = rgb;
		palette = grown;
		return (byte) (palette.length - 1);
	}
}
