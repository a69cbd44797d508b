package server;

import java.io.ByteArrayOutputStream;

/**
 * The textures, in the layouts the program's texture source (ImageSource) reads:
 * <ul>
 * <li>archive 26 group 0 file 0, the definitions: the count of texture ids (an unsigned short),
 * a byte 1 per id that exists, then per texture its flags (4 and 8: it repeats along x and y),
 * its alpha byte (0), its blend mode (1, opaque) and its colour from afar (16-bit hue,
 * saturation and lightness: 6, 3 and 7 bits);</li>
 * <li>archive 9, group = the texture id, file 0: the texture's operation tree (TextureResource):
 * the layer count, each layer as TextureOperationDecoder reads it (its kind, then each setting's
 * number and value, up to 255) followed by the layer index of each of its inputs, then the
 * indexes of the colour, light and alpha layers.</li>
 * </ul>
 * The trees: GRASS is Voronoi cells (kind 4) whose values a clamp (kind 10) keeps between dark
 * and light, coloured green by a hue, saturation and lightness shift (kind 14); PATH is bricks
 * (kind 8) whose mortar a clamp keeps from black, coloured brown the same way; DARK_GRASS samples
 * GRASS (kind 1, a texture read by its id, which it needs ready) and darkens it. Light and alpha
 * are a flat full value (kind 0). No kind the decoder has reads a sprite, so the textures use none.
 * The area's ground uses all three (GameData).
 */
final class TextureData {
	static final int GRASS = 0;
	static final int PATH = 1;
	static final int DARK_GRASS = 2;

	static void build(CacheStore store) {
		store.put(26, 0, 0, definitions(0x56a8, 0x09b2, 0x569e));
		store.put(9, GRASS, 0, tree(
				new int[] {4, 0, 4, 1, 7, 255},
				new int[] {10, 0, 1280 >> 8, 1280 & 0xff, 1, 2816 >> 8, 2816 & 0xff, 2, 1, 255, 0},
				new int[] {14, 0, 1365 >> 8, 1365 & 0xff, 1, 50, 255, 1},
				new int[] {0, 255}));
		store.put(9, PATH, 0, tree(
				new int[] {8, 0, 3, 1, 6, 255},
				new int[] {10, 0, 1536 >> 8, 1536 & 0xff, 2, 1, 255, 0},
				new int[] {14, 0, 0, 110, 1, 40, 2, -30 & 0xff, 255, 1},
				new int[] {0, 255}));
		store.put(9, DARK_GRASS, 0, tree(
				new int[] {1, 0, 0, GRASS, 255},
				new int[] {14, 2, -20 & 0xff, 255, 0},
				new int[] {0, 255}));
	}

	/* The definitions of textures 0 to colours.length - 1, each with its colour from afar. */
	private static byte[] definitions(int... colours) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(colours.length >> 8);
		out.write(colours.length);
		for (int id = 0; id < colours.length; id++) {
			out.write(1);
		}
		for (int colour : colours) {
			out.write(4 | 8);
			out.write(0);
			out.write(1);
			out.write(colour >> 8);
			out.write(colour);
		}
		return out.toByteArray();
	}

	/*
	 * A tree of the given layers (each its bytes: kind, settings, 255, input indexes); the last
	 * layer but one is the colour, the last the light and the alpha.
	 */
	private static byte[] tree(int[]... layers) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(layers.length);
		for (int[] layer : layers) {
			for (int value : layer) {
				out.write(value);
			}
		}
		out.write(layers.length - 2);
		out.write(layers.length - 1);
		out.write(layers.length - 1);
		return out.toByteArray();
	}
}
