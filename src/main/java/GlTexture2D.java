/*
 * Wraps a two-dimensional OpenGL texture whose constructors allocate level 0 or upload it from
 * int, byte or float arrays. They build a mipmap chain instead when the flag is set and both the
 * source offset and the row length are zero. Every upload first binds the texture to unit 0
 * through the render context, and any change to the unpack row length or alignment is undone
 * afterwards so later uploads see default packing. The stored width and height drive
 * texture-coordinate normalization and the size of the readback buffer.
 */
import jaggl.OpenGL;

final class GlTexture2D extends AbstractGlTexture implements TextureSurface {

	/**
	 * Uploads a float sub-image to level 0, using w as the unpack row length so the source can be
	 * a window into a wider array. The row length is reset to 0 afterwards so later uploads read
	 * tightly packed rows.
	 */
	final void updateTextureFloats(int h, int xo, int w, int yo, byte a, float[] hs, int width, PixelFormat pixfmt,
			int len) {
		try {
			GlTexture2D.subImageFloatCalls++;
			this.glContext.bindTexture(0, this);
			OpenGL.glPixelStorei(0xcf2, w);
			if (a > -87) {
				GlTexture2D.clearStatics((byte) -1);
			}
			OpenGL.glTexSubImage2Df(this.glTarget, 0, h, width, xo, yo, PixelFormats.toGlFormat((byte) 79, pixfmt),
					0x1406, hs, len);
			OpenGL.glPixelStorei(0xcf2, 0);
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fca.D(").append(h).append(',').append(xo).append(',').append(w)
							.append(',').append(yo).append(',').append(a).append(',')
							.append(hs != null ? "{...}" : "null").append(',').append(width).append(',')
							.append(pixfmt != null ? "{...}" : "null").append(',').append(len).append(')').toString());
		}
	}

	public static void clearStatics(byte a) {
		final int foo = 58 % ((a - -16) / 54);
		GlTexture2D.recordHolder = null;
		GlTexture2D.charTable = null;
	}

	@Override
	public final void updateTextureBytes(int xo, int a, int len, int h, int w, byte[] hs, PixelFormat pixfmt, int yo,
			byte pixlen) {
		try {
			final int foo = -93 % ((20 - pixlen) / 59);
			this.glContext.bindTexture(0, this);
			GlTexture2D.subImageByteCalls++;
			// Alignment 1 lets byte rows of any length be read without padding; it is put back to
			// 4, the GL default, once the upload ends.
			OpenGL.glPixelStorei(0xcf5, 1);
			OpenGL.glPixelStorei(0xcf2, len);
			OpenGL.glTexSubImage2Dub(this.glTarget, 0, a, w, yo, h, PixelFormats.toGlFormat((byte) 79, pixfmt),
					0x1401, hs, xo);
			OpenGL.glPixelStorei(0xcf2, 0);
			OpenGL.glPixelStorei(0xcf5, 4);
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fca.F(").append(xo).append(',').append(a).append(',').append(len)
							.append(',').append(h).append(',').append(w).append(',')
							.append(hs != null ? "{...}" : "null").append(',')
							.append(pixfmt != null ? "{...}" : "null").append(',').append(yo).append(',').append(pixlen)
							.append(')').toString());
		}
	}

	@Override
	public final float toTexU(float a, boolean full) {
		if (full) {
			this.getTextureHeight(-26);
		}
		GlTexture2D.normalizeUCalls++;
		return a / this.width;
	}

	@Override
	public final float toTexV(int a, float f) {
		GlTexture2D.normalizeVCalls++;
		if (a != 20490) {
			GlTexture2D.lastSetting = 121;
		}
		return f / this.height;
	}

	@Override
	public final void readPixels(int srcx, int[] buffer, int dstx, int dsty, int a, int b, int srcw) {
		GlTexture2D.readbackCalls++;
		final int[] temp = new int[this.height * this.width];
		this.glContext.bindTexture(a ^ a, this);
		OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 0x1401, temp, 0);
		// Rows are copied in reverse order to flip the image vertically
		for (int i = 0; b > i; i++) {
			ArrayCopier.copy(temp, this.width * (dstx + -1 + b + -i), buffer, srcx + i * srcw, srcw);
		}
	}

	@Override
	public final boolean canRepeat(int a) {
		if (a != 15501) {
			this.toTexV(36, 1.2728766F);
		}
		GlTexture2D.validCalls++;
		return true;
	}

	GlTexture2D(GlRenderContext context, PixelFormat fmt, BufferData dataFormat, int width, int height) {
		// Allocates width x height storage at level 0 with a null source, so texel contents stay
		// undefined until a sub-image upload writes them.
		super(context, 3553, fmt, dataFormat, width * height, false);
		try {
			this.width = width;
			this.height = height;
			this.glContext.bindTexture(0, this);
			OpenGL.glTexImage2Dub(this.glTarget, 0, this.getInternalFormat(-92), width, height, 0,
					PixelFormats.toGlFormat((byte) 79, this.pixelFormat), Renderable.getPixelType(5125, this.bufferData),
					null, 0);
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fca.<init>(")
					.append(context != null ? "{...}" : "null").append(',').append(fmt != null ? "{...}" : "null")
					.append(',').append(dataFormat != null ? "{...}" : "null").append(',').append(width).append(',')
					.append(height).append(')').toString());
		}
	}

	@Override
	public final int getTextureWidth(boolean full) {
		GlTexture2D.getWidthCalls++;
		if (full) {
			return 38;
		}
		return this.width;
	}

	/**
	 * Here mipmaps holds the width and width holds the height, which is why they are stored
	 * crosswise.
	 */
	GlTexture2D(GlRenderContext context, PixelFormat fmt, int mipmaps, int width, boolean height, float[] hs, int w,
			int kh) {
		super(context, 3553, fmt, BufferData.floatData, width * mipmaps, height);
		try {
			this.height = width;
			this.width = mipmaps;
			this.glContext.bindTexture(0, this);
			// ~kh != -1 means kh != 0. A single direct upload happens unless the flag is true and
			// both kh and w are 0, in which case the mipmap path is used.
			if (!height || ~kh != -1 || w != 0) {
				// kh sets the source row length and w is scaled by 4 to give the start offset; the
				// row length goes back to 0 afterwards.
				OpenGL.glPixelStorei(0xcf2, kh);
				OpenGL.glTexImage2Df(this.glTarget, 0, this.getInternalFormat(-115), mipmaps, width, 0,
						PixelFormats.toGlFormat((byte) 79, this.pixelFormat), 0x1406, hs, w * 4);
				OpenGL.glPixelStorei(0xcf2, 0);
			} else {
				this.uploadFloatMipmaps(mipmaps, -10282, width, this.glTarget, hs);
			}
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fca.<init>(").append(context != null ? "{...}" : "null").append(',')
							.append(fmt != null ? "{...}" : "null").append(',').append(mipmaps).append(',')
							.append(width).append(',').append(height).append(',').append(hs != null ? "{...}" : "null")
							.append(',').append(w).append(',').append(kh).append(')').toString());
		}
	}

	/**
	 * The byte path takes w as an offset without scaling. The mipmap chain is used only when the
	 * flag is true and kh and w are both 0 (~x == -1 means x == 0). Alignment 1 covers both
	 * branches and is restored to 4 after either one.
	 */
	GlTexture2D(GlRenderContext context, PixelFormat fmt, int origwidth, int origheight, boolean height, byte[] hs,
			int w, int kh) {
		super(context, 3553, fmt, BufferData.byteData, origwidth * origheight, height);
		try {
			this.height = origheight;
			this.width = origwidth;
			this.glContext.bindTexture(0, this);
			OpenGL.glPixelStorei(0xcf5, 1);
			if (height && ~kh == -1 && ~w == -1) {
				this.uploadByteMipmaps(origheight, hs, 121, origwidth, this.glTarget);
			} else {
				OpenGL.glPixelStorei(0xcf2, kh);
				OpenGL.glTexImage2Dub(this.glTarget, 0, this.getInternalFormat(-115), origwidth, origheight, 0,
						PixelFormats.toGlFormat((byte) 79, this.pixelFormat), 0x1401, hs, w);
				OpenGL.glPixelStorei(0xcf2, 0);
			}
			OpenGL.glPixelStorei(0xcf5, 4);
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fca.<init>(").append(context != null ? "{...}" : "null").append(',')
							.append(fmt != null ? "{...}" : "null").append(',').append(origwidth).append(',')
							.append(origheight).append(',').append(height).append(',').append(hs != null ? "{...}" : "null")
							.append(',').append(w).append(',').append(kh).append(')').toString());
		}
	}

	/**
	 * Stores int pixels with internal format 6408 from source format 32993. ox*4 turns an int
	 * offset into a byte offset and oy is the row length. A mipmap chain is built only when
	 * interpolate is true and both are 0.
	 */
	GlTexture2D(GlRenderContext context, int w, int h, boolean interpolate, int[] pixels, int ox, int oy) {
		super(context, 3553, Rasterizer.pixelFormat, BufferData.byteData, w * h, interpolate);
		try {
			this.width = w;
			this.height = h;
			this.glContext.bindTexture(0, this);
			if (interpolate && ~oy == -1 && ox == 0) {
				this.uploadIntMipmaps(w, pixels, (byte) -72, h, this.glTarget);
			} else {
				OpenGL.glPixelStorei(0xcf2, oy);
				OpenGL.glTexImage2Di(this.glTarget, 0, 6408, w, h, 0, 32993, this.glContext.pixelDataType, pixels, ox * 4);
				OpenGL.glPixelStorei(0xcf2, 0);
			}
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fca.<init>(").append(context != null ? "{...}" : "null").append(',')
							.append(w).append(',').append(h).append(',').append(interpolate).append(',')
							.append(pixels != null ? "{...}" : "null").append(',').append(ox).append(',').append(oy)
							.append(')').toString());
		}
	}

	@Override
	public final void writePixels(int foo1, int off1, int yo, int xo, int w, int[] hs, int yp, int a) {
		this.glContext.bindTexture(0, this);
		if (yp > 63) {
			GlTexture2D.subImageIntCalls++;
			OpenGL.glPixelStorei(0xcf2, w);
			OpenGL.glTexSubImage2Di(this.glTarget, 0, xo, off1, yo, a, 32993, this.glContext.pixelDataType, hs, foo1);
			OpenGL.glPixelStorei(0xcf2, 0);
		}
	}

	@Override
	public final void setFlags(boolean expand, boolean a, boolean b) {
		if (!expand) {
			this.updateTextureBytes(-35, 50, 13, -88, 44, null, null, -70, (byte) -3);
		}
		this.glContext.bindTexture(0, this);
		GlTexture2D.wrapCalls++;
		OpenGL.glTexParameteri(this.glTarget, 10242, a ? 10497 : 33071);
		OpenGL.glTexParameteri(this.glTarget, 10243, !b ? 33071 : 10497);
	}

	@Override
	public final int getTextureHeight(int a) {
		if (a != -7840) {
			this.width = 57;
		}
		GlTexture2D.setHeightCalls++;
		return this.height;
	}

	/**
	 * Set by each constructor and used as divisors by toTexU and toTexV and to size the readback
	 * array, so they must be nonzero before those calls.
	 */
	private int             height;
	private int             width;
	/**
	 * Call counters, each incremented by the method it is named after.
	 */
	static int              getWidthCalls;
	static int              lastSetting;
	static int              wrapCalls;
	static int              setHeightCalls;
	static int              defaultFormat  = 1408;
	static int              subImageByteCalls;
	static int              subImageFloatCalls;
	static int              normalizeVCalls;
	static int              readbackCalls;
	static int              subImageIntCalls;
	static int              validCalls;
	static RecordHolder     recordHolder   = new RecordHolder();
	static int              normalizeUCalls;
	private static char[]   charTable      = new char[64];
	// 64-character alphabet: A-Z, a-z, 0-9, then '*' and '-'
	static {
		// ~i > -27 means i < 26, filling indexes 0 to 25 with 'A' to 'Z'.
		for (int i = 0; ~i > -27; i++) {
			GlTexture2D.charTable[i] = (char) (i + 65);
		}
		for (int i = 26; i < 52; i++) {
			// -26 + 97 + i maps index 26 to 'a' and index 51 to 'z'.
			GlTexture2D.charTable[i] = (char) (-26 + 97 + i);
		}
		// ~i > -63 means i < 62, so indexes 52 to 61 get '0' to '9' and indexes 62 and 63 are set
		// just below.
		for (int i = 52; ~i > -63; i++) {
			GlTexture2D.charTable[i] = (char) (-52 + 48 + i);
		}
		GlTexture2D.charTable[63] = '-';
		GlTexture2D.charTable[62] = '*';
	}
}
