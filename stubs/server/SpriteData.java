package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Sprite groups as the sprite archive stores them (the program's FileIndex.decode): each sprite's
 * pixel block (a flags byte of 0, then its palette indices row by row, 0 transparent), then the
 * palette (3 bytes a colour, from index 1), the group's width and height (unsigned shorts), the
 * palette size - 1 (a byte), the x offsets, y offsets, widths and heights of the sprites (unsigned
 * shorts, one array after the other) and the sprite count (an unsigned short). The icons are
 * plain shapes in a colour with a dark outline.
 */
final class SpriteData {
	/** The shapes icons are drawn in. */
	static final int CIRCLE = 0, SQUARE = 1, DIAMOND = 2, ARROW = 3;

	/** One sprite of a group: its place in the group's box, its size and its palette indices. */
	static final class Sprite {
		final int x;
		final int y;
		final int width;
		final int height;
		final byte[] pixels;

		Sprite(int x, int y, int width, int height, byte[] pixels) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.pixels = pixels;
		}
	}

	/** The stored group of sprites in a groupWidth by groupHeight box; palette[0] is unused. */
	static byte[] encode(int groupWidth, int groupHeight, int[] palette, Sprite... sprites) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (Sprite sprite : sprites) {
				out.writeByte(0);
				out.write(sprite.pixels);
			}
			for (int i = 1; i < palette.length; i++) {
				out.writeByte(palette[i] >> 16);
				out.writeByte(palette[i] >> 8);
				out.writeByte(palette[i]);
			}
			out.writeShort(groupWidth);
			out.writeShort(groupHeight);
			out.writeByte(palette.length - 1);
			for (Sprite sprite : sprites) {
				out.writeShort(sprite.x);
			}
			for (Sprite sprite : sprites) {
				out.writeShort(sprite.y);
			}
			for (Sprite sprite : sprites) {
				out.writeShort(sprite.width);
			}
			for (Sprite sprite : sprites) {
				out.writeShort(sprite.height);
			}
			out.writeShort(sprites.length);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A group of icons, width by height each: icon i is shapes[i % shapes.length] in colours[i],
	 * outlined in black.
	 */
	static byte[] icons(int width, int height, int[] shapes, int... colours) {
		int[] palette = new int[colours.length + 2];
		System.arraycopy(colours, 0, palette, 1, colours.length);
		int outline = colours.length + 1;
		palette[outline] = 1;
		Sprite[] sprites = new Sprite[colours.length];
		for (int i = 0; i < colours.length; i++) {
			byte[] pixels = new byte[width * height];
			int shape = shapes[i % shapes.length];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (inside(shape, x, y, width, height)) {
						boolean edge = !inside(shape, x - 1, y, width, height) || !inside(shape, x + 1, y, width, height)
								|| !inside(shape, x, y - 1, width, height) || !inside(shape, x, y + 1, width, height);
						pixels[y * width + x] = (byte) (edge ? outline : i + 1);
					}
				}
			}
			sprites[i] = new Sprite(0, 0, width, height, pixels);
		}
		return encode(width, height, palette, sprites);
	}

	/* Whether (x, y) lies in the shape that fills a width by height box. */
	private static boolean inside(int shape, int x, int y, int width, int height) {
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return false;
		}
		// Twice the distance from the centre, so odd sizes stay symmetric.
		int dx = Math.abs(2 * x + 1 - width);
		int dy = Math.abs(2 * y + 1 - height);
		switch (shape) {
		case CIRCLE:
			return (long) dx * dx * height * height + (long) dy * dy * width * width <= (long) width * width * height * height;
		case DIAMOND:
			return dx * height + dy * width <= width * height;
		case ARROW:
			// Pointing right: the tip at the middle of the right edge.
			return 2 * x * height <= (height - dy) * width;
		default:
			return true;
		}
	}
}
