/*
 * Compiles shader source through the ARB shader-object calls and wraps each successful compile in
 * a GlShader. A failed compile prints its info log, deletes the handle and yields null. Other
 * helpers read the model loader's progress count under its lock and shift a value right without
 * sign.
 */
import jaggl.OpenGL;

final class ShaderLoader {
	static ArraySorter sorter;
	static int shiftCallCount;
	static int createShaderCallCount;
	static int nextIdCallCount;

	static final GlShader createShader(GlRenderContext context, byte code, int type, String source) {
		try {
			createShaderCallCount++;
			if (code <= 38)
				sorter = null;
			long handle = OpenGL.glCreateShaderObjectARB(type);
			OpenGL.glShaderSourceARB(handle, source);
			OpenGL.glCompileShaderARB(handle);
			// 35713 is GL_OBJECT_COMPILE_STATUS_ARB, which is written into ShaderStatus.params[0].
			OpenGL.glGetObjectParameterivARB(handle, 35713, ShaderStatus.params, 0);
			if (~ShaderStatus.params[0] == -1) {
				if (ShaderStatus.params[0] == 0)
					System.out.println("Shader compile failed:");
				OpenGL.glGetObjectParameterivARB(handle, 35716, ShaderStatus.params, 1);
				// Length 35716 (GL_OBJECT_INFO_LOG_LENGTH_ARB) goes to params[1]. ~len < -2 means
				// len > 1, so a log holding only its terminator is not printed.
				if (~ShaderStatus.params[1] < -2) {
					byte[] infoLog = new byte[ShaderStatus.params[1]];
					OpenGL.glGetInfoLogARB(handle, ShaderStatus.params[1],
							ShaderStatus.params, 0, infoLog, 0);
					System.out.println(new String(infoLog));
				}
				// A zero status means the compile failed, and the caller gets null instead of a
				// shader.
				if (~ShaderStatus.params[0] == -1) {
					OpenGL.glDeleteObjectARB(handle);
					return null;
				}
			}
			return new GlShader(context, handle, type);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder("nm.D(").append(context != null ? "{...}" : "null").append(',').append(code)
							.append(',').append(type).append(',').append(source != null ? "{...}" : "null").append(')')
							.toString());
		}
	}

	public static void clearCachedShader(int i) {
		sorter = null;
		int ignored = (66 / ((-24 - i) / 39));
	}

	static final int getNextId(byte code) {
		if (code > -19)
			sorter = null;
		nextIdCallCount++;
		// Reads the count under the same lock as any other code that synchronizes on
		// ModelLoader.progress.
		synchronized (ModelLoader.progress) {
			return ModelLoader.progress.getCount(-1);
		}
	}

	static final int shiftUnsignedRight(int value, int shift) {
		int ignored = (-35 % ((36 - shift) / 62));
		shiftCallCount++;
		// Java uses only the low five bits of an int shift count, and -70924792 reduces to 8. The
		// result is therefore value >>> 8, whatever shift is.
		return value >>> -70924792;
	}
}
