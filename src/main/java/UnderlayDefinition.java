/**
 * A floor underlay definition (config group 1, read by UnderlayLoader): the colour the ground
 * under it is blended from, its texture and texture scale, and whether a tile under it may be
 * marked flat or marks the tile it is on (TerrainBuilder). The layout this client reads is a list
 * of opcodes, each followed by its values, ended by 0:
 *   1: 3-byte RGB colour; 2: ushort texture (0xffff none); 3: ushort texture scale;
 *   4: never flat; 5: marks the tile.
 * The colour is kept as hue, saturation and lightness (0 to 255) and chroma, the colourfulness
 * (1 to 256, so a grey counts too) that hues are weighted by when neighbouring underlays are
 * averaged; weightedHue is the hue times the chroma over 256, so the weighted sums divide back to
 * a hue.
 *
 * As a holder: the tile x at the centre of the drawn part of the scene, set each frame by
 * SceneTile2.renderScene (GameState.reserved is its z).
 */
final class UnderlayDefinition {
	static int centerTileX;

	int colour;
	int texture = -1;
	int textureScale = 512;
	boolean allowsFlatFlag = true;
	boolean marksTile;
	int hue;
	int saturation;
	int lightness;
	int chroma;
	int weightedHue;

	final void decode(Streams stream) {
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				break;
			if (opcode == 1)
				colour = stream.readUByte((byte) 64) << 16 | stream.readUShort((byte) 64);
			else if (opcode == 2) {
				texture = stream.readUShort((byte) 64);
				// 0xffff means no texture, and it is kept as -1, the same as the default.
				if (texture == 65535)
					texture = -1;
			} else if (opcode == 3)
				textureScale = stream.readUShort((byte) 64);
			else if (opcode == 4)
				allowsFlatFlag = false;
			else if (opcode == 5)
				marksTile = true;
		}
	}

	/** Turns the RGB colour into the hue, saturation, lightness and chroma the blend sums. */
	final void computeBlend() {
		// Dividing by 256 keeps each channel below 1.0: 255 gives 0.996.
		double red = (colour >> 16 & 0xff) / 256.0;
		double green = (colour >> 8 & 0xff) / 256.0;
		double blue = (colour & 0xff) / 256.0;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double h = 0.0;
		double s = 0.0;
		double l = (min + max) / 2.0;
		if (max != min) {
			// max + min and 2 - max - min are both above 0 here, since max > min and max < 1.
			s = l < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
			if (red == max)
				h = (green - blue) / (max - min);
			else if (green == max)
				h = 2.0 + (blue - red) / (max - min);
			else
				h = 4.0 + (red - green) / (max - min);
		}
		h /= 6.0;
		// Hues with red as the largest channel and blue above green come out negative here, and
		// adding 1 wraps them into 0 to 1.
		if (h < 0.0)
			h += 1.0;
		hue = (int) (h * 256.0);
		saturation = (int) (s * 256.0);
		lightness = (int) (l * 256.0);
		// When min is 0, s is exactly 1.0, which gives 256, so the value is capped at 255.
		if (saturation > 255)
			saturation = 255;
		if (lightness > 255)
			lightness = 255;
		// Pure red 0xff0000 gives l = 0.498 and s = 1, so chroma is (int) (0.498 * 512) = 255.
		chroma = (int) (s * (l < 0.5 ? l : 1.0 - l) * 512.0);
		// Greys give a chroma of 0, and the floor of 1 keeps them in the weighted average.
		if (chroma < 1)
			chroma = 1;
		// Hue 128 with chroma 255 gives 128 * 255 / 256 = 127.
		weightedHue = hue * chroma / 256;
	}
}
