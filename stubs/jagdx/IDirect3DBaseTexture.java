package jagdx;

/**
 * Stand-in for the host's Direct3D base texture (jagdx): the common type of the device's textures.
 * It keeps each level's texels in Java memory; nothing is drawn with them.
 */
public abstract class IDirect3DBaseTexture {

	final int format;
	final int bytesPerPixel;
	final int[] levelWidths;
	final int[] levelHeights;
	final byte[][] levels;

	IDirect3DBaseTexture(int width, int height, int levelCount, int format) {
		this.format = format;
		this.bytesPerPixel = bytesPerPixel(format);
		int count = levelCount;
		if (count <= 0) {
			// 0 asks for the whole chain down to 1x1.
			count = 1;
			for (int size = Math.max(width, height); size > 1; size >>= 1)
				count++;
		}
		levelWidths = new int[count];
		levelHeights = new int[count];
		levels = new byte[count][];
		for (int level = 0; level < count; level++) {
			levelWidths[level] = Math.max(1, width >> level);
			levelHeights[level] = Math.max(1, height >> level);
			levels[level] = new byte[levelWidths[level] * bytesPerPixel * levelHeights[level]];
		}
	}

	/** Bytes per texel of a D3DFORMAT (published values); unknown formats count as 4. */
	static int bytesPerPixel(int format) {
		switch (format) {
		case 28: // D3DFMT_A8
		case 50: // D3DFMT_L8
		case 52: // D3DFMT_A4L4
		case 27: // D3DFMT_R3G3B2
			return 1;
		case 23: // D3DFMT_R5G6B5
		case 24: // D3DFMT_X1R5G5B5
		case 25: // D3DFMT_A1R5G5B5
		case 26: // D3DFMT_A4R4G4B4
		case 29: // D3DFMT_A8R3G3B2
		case 30: // D3DFMT_X4R4G4B4
		case 51: // D3DFMT_A8L8
		case 81: // D3DFMT_L16
		case 111: // D3DFMT_R16F
			return 2;
		case 20: // D3DFMT_R8G8B8
			return 3;
		case 36: // D3DFMT_A16B16G16R16
		case 113: // D3DFMT_A16B16G16R16F
		case 115: // D3DFMT_G32R32F
			return 8;
		case 116: // D3DFMT_A32B32G32R32F
			return 16;
		// DXT formats get 4 bytes a texel here; Direct3D packs 4x4 texels into 8 or 16 bytes.
		default: // D3DFMT_A8R8G8B8 (21), D3DFMT_X8R8G8B8 (22), D3DFMT_R32F (114) and others
			return 4;
		}
	}
}
