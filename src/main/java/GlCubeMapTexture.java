/*
 * Creates an OpenGL cube map texture from six square int pixel arrays, one per face. It also holds
 * a static index rotation over a 4096-step range, an entry release routine and shared statics that
 * clearStatics resets.
 */
import jaggl.OpenGL;

final class GlCubeMapTexture extends AbstractGlTexture implements ExtendedSessionListener {

	public static void clearStatics(byte my) {
		GlCubeMapTexture.cache = null;
		if (my > -10)
			GlCubeMapTexture.cache = null;
		GlCubeMapTexture.signLink = null;
	}

	/**
	 * The size given to the superclass is width*width*6, one square face per side. maps needs at
	 * least six arrays of width*width pixels, and with interpolate each face gets its own mipmap
	 * chain instead of one level-0 image.
	 */
	GlCubeMapTexture(GlRenderContext context, int width, boolean interpolate, int[][] maps) {
		super(context, 34067, Rasterizer.pixelFormat, BufferData.byteData, width * width * 6, interpolate);
		try {
			this.glContext.bindTexture(0, this);
			// One upload per cube face, starting at the positive X face target
			if (interpolate) {
				for (int i = 0; ~i > -7; i++)
					this.uploadIntMipmaps(width, maps[i], (byte) -108, width, 34069 + i);
			} else {
				for (int i = 0; i < 6; i++)
					OpenGL.glTexImage2Di(34069 + i, 0, this.getInternalFormat(-114), width, width, 0,
							PixelFormats.toGlFormat((byte) 79, this.pixelFormat), this.glContext.pixelDataType, maps[i], 0);
			}
		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("li.<init>(").append(context != null ? "{...}" : "null").append(',')
							.append(width).append(',').append(interpolate).append(',')
							.append(maps != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Keeps only the low two bits of rotation, so 5 acts as 1 and -1 as 3. The result is y, 4095 -
	 * x, 4095 - y (the ~rotation == -3 test means rotation == 2) or x. For example x=100, y=200,
	 * rotation 5 gives 3995.
	 */
	static final int rotateIndex(int x, byte my, int rotation, int y) {
		if (my >= -78)
			signLink = null;
		rotation &= 3;
		rotateCalls++;
		if (rotation == 0)
			return y;
		if (rotation == 1)
			return 4095 - x;
		if (~rotation == -3)
			return 4095 - y;
		return x;
	}

	static final void releaseEntry(int dummy, int id) {
		releaseCalls++;
		if (ToolkitSetting.loadGroupCache(-105, id)) {
			ArraySorter.sort(-1, (byte) 41, ResourceCache.objectDefinitions[id]);
			if (dummy != -8163) {
				cache = null;
			}
		}
	}

	static int defaultSlot = -1;
	static int releaseCalls;

	static int rotateCalls;
	static SignLink signLink;
	static Cache cache = new Cache(56, 3);
}
