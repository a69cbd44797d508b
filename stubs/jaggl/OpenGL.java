package jaggl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host's OpenGL binding: there is no graphics card behind it. It hands out names
 * (textures, display lists, renderbuffers, shader and program objects), keeps the state that
 * callers read back (compile and link status, info logs, the texture images that glGetTexImagei
 * returns, pixel-store settings, bindings) and draws nothing. Enum values are the published OpenGL
 * ones. Array offsets of the typed upload and read calls are in bytes.
 */
public final class OpenGL {

	private static final int GL_UNPACK_ROW_LENGTH = 0x0CF2;
	private static final int GL_UNPACK_ALIGNMENT = 0x0CF5;
	private static final int GL_TEXTURE_CUBE_MAP = 0x8513;
	private static final int GL_TEXTURE_CUBE_MAP_POSITIVE_X = 0x8515;
	private static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_Z = 0x851A;
	private static final int GL_COMPILE_STATUS = 0x8B81;
	private static final int GL_LINK_STATUS = 0x8B82;
	private static final int GL_INFO_LOG_LENGTH = 0x8B84;

	private static int nextTexture = 1;
	private static int nextList = 1;
	private static int nextRenderbuffer = 1;
	private static long nextObject = 1L;

	private static final Map<Integer, Integer> pixelStore = new HashMap<>();
	private static final Map<Integer, Integer> boundTextures = new HashMap<>();
	private static final Map<Long, Image> images = new HashMap<>();
	private static final Set<Integer> enabled = new HashSet<>();
	private static final Map<Long, ShaderObject> objects = new HashMap<>();
	private static int boundRenderbuffer;

	private OpenGL() {
	}

	/** A texture level as the program would read it back: one 0xAARRGGBB int per texel. */
	private static final class Image {
		final int width;
		final int height;
		final int depth;
		final int[] argb;

		Image(int width, int height, int depth) {
			this.width = Math.max(width, 0);
			this.height = Math.max(height, 0);
			this.depth = Math.max(depth, 1);
			this.argb = new int[this.width * this.height * this.depth];
		}
	}

	/** A shader or program object: its source, status and attached shaders. */
	private static final class ShaderObject {
		final boolean program;
		final int type;
		String source = "";
		boolean compiled;
		boolean linked;
		final List<Long> attached = new ArrayList<>();
		String infoLog = "";

		ShaderObject(boolean program, int type) {
			this.program = program;
			this.type = type;
		}
	}

	// ---- capabilities, matrices and immediate mode: state only, nothing is drawn ----

	public static void glEnable(int cap) {
		enabled.add(cap);
	}

	public static void glDisable(int cap) {
		enabled.remove(cap);
	}

	public static void glBegin(int mode) {
	}

	public static void glEnd() {
	}

	public static void glVertex2f(float x, float y) {
	}

	public static void glVertex2i(int x, int y) {
	}

	public static void glTexCoord2f(float s, float t) {
	}

	public static void glMultiTexCoord2f(int unit, float s, float t) {
	}

	public static void glColor3f(float r, float g, float b) {
	}

	public static void glColor4ub(byte r, byte g, byte b, byte a) {
	}

	public static void glPushMatrix() {
	}

	public static void glPopMatrix() {
	}

	public static void glTranslatef(float x, float y, float z) {
	}

	public static void glTexGeni(int coord, int pname, int param) {
	}

	public static void glTexGenfv(int coord, int pname, float[] params, int offset) {
	}

	public static void glPixelTransferf(int pname, float param) {
	}

	public static void glFlush() {
	}

	public static void glPixelStorei(int pname, int param) {
		pixelStore.put(pname, param);
	}

	// ---- display lists ----

	/** Reserves range consecutive list names and returns the first. */
	public static int glGenLists(int range) {
		if (range <= 0)
			return 0;
		int first = nextList;
		nextList += range;
		return first;
	}

	public static void glNewList(int list, int mode) {
	}

	public static void glEndList() {
	}

	public static void glCallList(int list) {
	}

	// ---- buffer objects ----

	private static int nextBuffer = 1;
	private static final java.util.Map<Integer, Integer> boundBuffers = new java.util.HashMap<>();
	private static final java.util.Map<Integer, byte[]> bufferData = new java.util.HashMap<>();

	public static void glGenBuffersARB(int n, int[] buffers, int offset) {
		for (int i = 0; i < n; i++)
			buffers[offset + i] = nextBuffer++;
	}

	public static void glBindBufferARB(int target, int buffer) {
		boundBuffers.put(target, buffer);
	}

	/** Sizes the bound buffer's store and fills it from data (at offset) when data is given. */
	public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
		byte[] store = new byte[size];
		// With no data the store is zeroed here; OpenGL leaves the contents of such a store
		// undefined.
		if (data != null)
			System.arraycopy(data, offset, store, 0, size);
		bufferData.put(boundBuffers.getOrDefault(target, 0), store);
	}

	public static void glBufferSubDataARBub(int target, int at, int size, byte[] data, int offset) {
		byte[] store = bufferData.get(boundBuffers.getOrDefault(target, 0));
		if (store != null)
			System.arraycopy(data, offset, store, at, Math.min(size, store.length - at));
	}

	/** Copies size bytes of the bound buffer's store from at into data (at offset). */
	public static void glGetBufferSubDataARBub(int target, int at, int size, byte[] data, int offset) {
		byte[] store = bufferData.get(boundBuffers.getOrDefault(target, 0));
		if (store != null)
			System.arraycopy(store, at, data, offset, Math.min(size, store.length - at));
	}

	// ---- textures ----

	public static void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++)
			textures[offset + i] = nextTexture++;
	}

	public static void glBindTexture(int target, int texture) {
		boundTextures.put(target, texture);
	}

	public static void glTexParameteri(int target, int pname, int param) {
	}

	public static void glTexImage1Dub(int target, int level, int internalFormat, int width, int border, int format,
			int type, byte[] pixels, int offset) {
		Image image = define(target, level, width, 1, 1);
		if (pixels != null)
			unpackBytes(image, 0, 0, 0, width, 1, 1, format, pixels, offset);
	}

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border,
			int format, int type, byte[] pixels, int offset) {
		Image image = define(target, level, width, height, 1);
		if (pixels != null)
			unpackBytes(image, 0, 0, 0, width, height, 1, format, pixels, offset);
	}

	public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border,
			int format, int type, int[] pixels, int offset) {
		Image image = define(target, level, width, height, 1);
		if (pixels != null)
			unpackInts(image, 0, 0, width, height, pixels, offset);
	}

	public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border,
			int format, int type, float[] pixels, int offset) {
		Image image = define(target, level, width, height, 1);
		if (pixels != null)
			unpackFloats(image, 0, 0, width, height, format, pixels, offset);
	}

	public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth,
			int border, int format, int type, byte[] pixels, int offset) {
		Image image = define(target, level, width, height, depth);
		if (pixels != null)
			unpackBytes(image, 0, 0, 0, width, height, depth, format, pixels, offset);
	}

	public static void glTexSubImage2Dub(int target, int level, int xoffset, int yoffset, int width, int height,
			int format, int type, byte[] pixels, int offset) {
		Image image = images.get(key(target, level));
		if (image != null && pixels != null)
			unpackBytes(image, xoffset, yoffset, 0, width, height, 1, format, pixels, offset);
	}

	public static void glTexSubImage2Di(int target, int level, int xoffset, int yoffset, int width, int height,
			int format, int type, int[] pixels, int offset) {
		Image image = images.get(key(target, level));
		if (image != null && pixels != null)
			unpackInts(image, xoffset, yoffset, width, height, pixels, offset);
	}

	public static void glTexSubImage2Df(int target, int level, int xoffset, int yoffset, int width, int height,
			int format, int type, float[] pixels, int offset) {
		Image image = images.get(key(target, level));
		if (image != null && pixels != null)
			unpackFloats(image, xoffset, yoffset, width, height, format, pixels, offset);
	}

	/** There is no framebuffer content to copy: the level gets its size and reads back as zeros. */
	public static void glCopyTexImage2D(int target, int level, int internalFormat, int x, int y, int width,
			int height, int border) {
		define(target, level, width, height, 1);
	}

	public static void glCopyTexSubImage2D(int target, int level, int xoffset, int yoffset, int x, int y, int width,
			int height) {
	}

	public static void glCopyTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int x, int y,
			int width, int height) {
	}

	/** Reads back the bound texture's level as 0xAARRGGBB ints (BGRA bytes on a little-endian host). */
	public static void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset) {
		Image image = images.get(key(target, level));
		if (image == null)
			return;
		// Format and type are ignored here; OpenGL would convert the level to the format and type
		// asked for.
		int start = offset >> 2;
		int count = Math.min(image.argb.length, pixels.length - start);
		if (count > 0)
			System.arraycopy(image.argb, 0, pixels, start, count);
	}

	private static long key(int target, int level) {
		int bindTarget = target >= GL_TEXTURE_CUBE_MAP_POSITIVE_X && target <= GL_TEXTURE_CUBE_MAP_NEGATIVE_Z
				? GL_TEXTURE_CUBE_MAP : target;
		Integer name = boundTextures.get(bindTarget);
		return (long) (name == null ? 0 : name) << 32 | (long) target << 8 | (level & 0xff);
	}

	private static Image define(int target, int level, int width, int height, int depth) {
		Image image = new Image(width, height, depth);
		images.put(key(target, level), image);
		return image;
	}

	private static int rowLength(int width) {
		Integer length = pixelStore.get(GL_UNPACK_ROW_LENGTH);
		return length != null && length > 0 ? length : width;
	}

	private static int components(int format) {
		switch (format) {
		case 0x1906: // GL_ALPHA
		case 0x1909: // GL_LUMINANCE
		case 0x1903: // GL_RED
			return 1;
		case 0x190A: // GL_LUMINANCE_ALPHA
			return 2;
		case 0x1907: // GL_RGB
		case 0x80E0: // GL_BGR
			return 3;
		default: // GL_RGBA, GL_BGRA
			return 4;
		}
	}

	/** Packs one texel given as 0..255 components in the order the format names them. */
	private static int texel(int format, int c0, int c1, int c2, int c3) {
		switch (format) {
		case 0x1906:
			return c0 << 24;
		case 0x1909:
		case 0x1903:
			return 0xff000000 | c0 << 16 | c0 << 8 | c0;
		case 0x190A:
			return c1 << 24 | c0 << 16 | c0 << 8 | c0;
		case 0x1907:
			return 0xff000000 | c0 << 16 | c1 << 8 | c2;
		case 0x80E0:
			return 0xff000000 | c2 << 16 | c1 << 8 | c0;
		case 0x80E1: // GL_BGRA
			return c3 << 24 | c2 << 16 | c1 << 8 | c0;
		default: // GL_RGBA
			return c3 << 24 | c0 << 16 | c1 << 8 | c2;
		}
	}

	private static void unpackBytes(Image image, int x0, int y0, int z0, int width, int height, int depth, int format,
			byte[] pixels, int offset) {
		int comps = components(format);
		Integer alignment = pixelStore.get(GL_UNPACK_ALIGNMENT);
		int align = alignment == null || alignment <= 0 ? 4 : alignment;
		int rowBytes = (rowLength(width) * comps + align - 1) / align * align;
		int[] c = new int[4];
		for (int z = 0; z < depth; z++)
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++) {
					// GL_UNPACK_SKIP_PIXELS, GL_UNPACK_SKIP_ROWS and GL_UNPACK_IMAGE_HEIGHT are
					// not applied here, unlike OpenGL; images lie height rows apart.
					int src = offset + (z * height + y) * rowBytes + x * comps;
					if (src < 0 || src + comps > pixels.length)
						continue;
					for (int i = 0; i < comps; i++)
						c[i] = pixels[src + i] & 0xff;
					store(image, x0 + x, y0 + y, z0 + z, texel(format, c[0], c[1], c[2], c[3]));
				}
	}

	private static void unpackInts(Image image, int x0, int y0, int width, int height, int[] pixels, int offset) {
		// Each int is taken as one 0xAARRGGBB texel whatever format and type say, unlike OpenGL.
		int row = rowLength(width);
		int start = offset >> 2;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int src = start + y * row + x;
				if (src >= 0 && src < pixels.length)
					store(image, x0 + x, y0 + y, 0, pixels[src]);
			}
	}

	private static void unpackFloats(Image image, int x0, int y0, int width, int height, int format, float[] pixels,
			int offset) {
		int comps = components(format);
		int row = rowLength(width) * comps;
		int start = offset >> 2;
		int[] c = new int[4];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int src = start + y * row + x * comps;
				if (src < 0 || src + comps > pixels.length)
					continue;
				for (int i = 0; i < comps; i++)
					c[i] = Math.max(0, Math.min(255, Math.round(pixels[src + i] * 255.0F)));
				store(image, x0 + x, y0 + y, 0, texel(format, c[0], c[1], c[2], c[3]));
			}
	}

	private static void store(Image image, int x, int y, int z, int value) {
		if (x >= 0 && y >= 0 && z >= 0 && x < image.width && y < image.height && z < image.depth)
			image.argb[(z * image.height + y) * image.width + x] = value;
	}

	// ---- framebuffer objects and renderbuffers (EXT) ----

	public static void glGenRenderbuffersEXT(int n, int[] renderbuffers, int offset) {
		for (int i = 0; i < n; i++)
			renderbuffers[offset + i] = nextRenderbuffer++;
	}

	public static void glBindRenderbufferEXT(int target, int renderbuffer) {
		boundRenderbuffer = renderbuffer;
	}

	public static void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {
	}

	public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat, int width,
			int height) {
	}

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget,
			int renderbuffer) {
	}

	public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture,
			int level) {
	}

	public static void glFramebufferTexture3DEXT(int target, int attachment, int textureTarget, int texture,
			int level, int zoffset) {
	}

	// ---- shader and program objects (ARB): every shader compiles and every program links ----

	public static long glCreateShaderObjectARB(int shaderType) {
		long handle = nextObject++;
		objects.put(handle, new ShaderObject(false, shaderType));
		return handle;
	}

	public static long glCreateProgramObjectARB() {
		long handle = nextObject++;
		objects.put(handle, new ShaderObject(true, 0));
		return handle;
	}

	public static void glShaderSourceARB(long shader, String source) {
		ShaderObject object = objects.get(shader);
		if (object != null)
			object.source = source == null ? "" : source;
	}

	public static void glCompileShaderARB(long shader) {
		ShaderObject object = objects.get(shader);
		if (object != null && !object.program)
			object.compiled = true;
	}

	public static void glAttachObjectARB(long program, long shader) {
		ShaderObject object = objects.get(program);
		if (object != null && object.program && !object.attached.contains(shader))
			object.attached.add(shader);
	}

	public static void glDetachObjectARB(long program, long shader) {
		ShaderObject object = objects.get(program);
		if (object != null)
			object.attached.remove(shader);
	}

	/** Links when every attached object is a compiled shader. */
	public static void glLinkProgramARB(long program) {
		ShaderObject object = objects.get(program);
		if (object == null || !object.program)
			return;
		object.linked = true;
		object.infoLog = "";
		for (long shader : object.attached) {
			ShaderObject attached = objects.get(shader);
			if (attached == null || attached.program || !attached.compiled) {
				object.linked = false;
				object.infoLog = "object " + shader + " is not a compiled shader";
			}
		}
	}

	public static void glDeleteObjectARB(long object) {
		// The object goes at once, so a program that still has it attached fails to link; OpenGL
		// keeps an attached shader until it is detached.
		objects.remove(object);
	}

	/** Answers compile status, link status, and info log length (with its terminating zero, 0 when empty). */
	public static void glGetObjectParameterivARB(long handle, int pname, int[] params, int offset) {
		ShaderObject object = objects.get(handle);
		int value = 0;
		if (object != null) {
			switch (pname) {
			case GL_COMPILE_STATUS:
				value = object.compiled ? 1 : 0;
				break;
			case GL_LINK_STATUS:
				value = object.linked ? 1 : 0;
				break;
			case GL_INFO_LOG_LENGTH:
				value = object.infoLog.isEmpty() ? 0 : object.infoLog.length() + 1;
				break;
			default:
				value = 0;
			}
		}
		// Unknown handles and other pnames give 0 here; OpenGL raises an error and leaves params
		// unchanged.
		params[offset] = value;
	}

	/** Copies up to maxLength - 1 bytes of the log and a terminating zero; the length without it goes to length[lengthOffset]. */
	public static void glGetInfoLogARB(long handle, int maxLength, int[] length, int lengthOffset, byte[] infoLog,
			int logOffset) {
		ShaderObject object = objects.get(handle);
		byte[] log = object == null ? new byte[0] : object.infoLog.getBytes();
		int count = Math.max(0, Math.min(log.length, Math.min(maxLength - 1, infoLog.length - logOffset - 1)));
		System.arraycopy(log, 0, infoLog, logOffset, count);
		if (maxLength > 0 && logOffset + count < infoLog.length)
			infoLog[logOffset + count] = 0;
		if (length != null)
			length[lengthOffset] = count;
	}
}
