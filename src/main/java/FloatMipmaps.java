import jaggl.OpenGL;

/**
 * Uploads a float image of interleaved channels with its mip chain, built on the CPU by averaging
 * each 2x2 block per channel (without truncation), until the smaller side reaches 1. Sides must be
 * powers of two; the caller's array is overwritten from the second reduction on.
 */
final class FloatMipmaps {

	static final void buildMipmaps(float[] data, int height, int format, int guard, int target, int internalFormat, int width) {
		// Sides of 0 or below skip the check, and only positive sides must be powers of two.
		if (width > 0 && !BitTest.isPowerOfTwo(0, width))
			throw new IllegalArgumentException("");
		if (height > 0 && !BitTest.isPowerOfTwo(0, height))
			throw new IllegalArgumentException("");
		int channels = PixelFormats.bytesPerPixel(format, (byte) 106);
		int level = 0;
		// The loop stops once the smaller side reaches 1. Example: 8x2 uploads 8x2, then 4x1.
		int size = width <= height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		float[] source = data;
		// Sized for the first reduction, which later ones always fit. After the first swap, the
		// caller's array becomes the target.
		float[] scaled = new float[channels * halfWidth * halfHeight];
		for (;;) {
			// 5126 is GL_FLOAT.
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, format, 5126, source, 0);
			if (size <= 1)
				break;
			int rowStride = channels * width;
			for (int channel = 0; channel < channels; channel++) {
				int out = channel;
				int rowA = channel;
				int rowB = rowA + rowStride;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						float sum = source[rowA];
						rowA += channels;
						sum += source[rowA];
						rowA += channels;
						sum += source[rowB];
						rowB += channels;
						sum += source[rowB];
						rowB += channels;
						scaled[out] = sum * 0.25F;
						out += channels;
					}
					// Skips the row just read by rowB, so each pass covers two source rows.
					rowA += rowStride;
					rowB += rowStride;
				}
			}
			float[] swap = scaled;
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
