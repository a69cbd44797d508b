import jaggl.OpenGL;

/**
 * Uploads an ARGB image with its mip chain, built on the CPU by averaging each 2x2 block per
 * channel, until the smaller side reaches 1. Sides must be powers of two. From the second reduction on, the levels are written
 * into the caller's array, so its contents do not survive.
 */
final class IntMipmaps {

	static final void buildMipmaps(int[] pixels, int internalFormat, int height, int format, int target, int width, int guard, int dataType) {
		// Only powers of two are accepted, as each level halves its sides by exact 2x2 blocks.
		if (width > 0 && !BitTest.isPowerOfTwo(0, width))
			throw new IllegalArgumentException("");
		if (height > 0 && !BitTest.isPowerOfTwo(0, height))
			throw new IllegalArgumentException("");
		int level = 0;
		int size = width <= height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		int[] source = pixels;
		// Sized for the first reduction; every later level fits in it or in the caller's array.
		int[] scaled = new int[halfWidth * halfHeight];
		for (;;) {
			OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, dataType, source, 0);
			// Stops once the smaller side reaches 1, so 8x4 uploads 8x4, 4x2 and 2x1.
			if (size <= 1)
				break;
			int out = 0;
			int rowA = 0;
			int rowB = width;
			for (int y = 0; y < halfHeight; y++) {
				for (int x = 0; x < halfWidth; x++) {
					int p00 = source[rowA++];
					int p01 = source[rowA++];
					int p10 = source[rowB++];
					int p11 = source[rowB++];
					// Four 8-bit values sum to at most 1020, and >> 2 averages them: 1020 >> 2 =
					// 255.
					int alpha = (p00 >>> 24) + (p01 >>> 24) + (p10 >>> 24) + (p11 >>> 24);
					int red = (p00 >> 16 & 0xff) + (p01 >> 16 & 0xff) + (p10 >> 16 & 0xff) + (p11 >> 16 & 0xff);
					int green = (p00 >> 8 & 0xff) + (p01 >> 8 & 0xff) + (p10 >> 8 & 0xff) + (p11 >> 8 & 0xff);
					int blue = (p00 & 0xff) + (p01 & 0xff) + (p10 & 0xff) + (p11 & 0xff);
					scaled[out++] = (alpha >> 2) << 24 | (red >> 2) << 16 | (green >> 2) << 8 | blue >> 2;
				}
				// Both row pointers have walked one row; skip the second row of the pair.
				rowA += width;
				rowB += width;
			}
			// The level just built becomes the next source and the old source the scratch, so the
			// caller's array is overwritten from the second reduction on.
			int[] swap = scaled;
			scaled = source;
			source = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			level++;
			size >>= 1;
		}
	}
}
