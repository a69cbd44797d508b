/**
 * A one-int buffer that the GL toolkit's textures read a generated texture name back through
 * (glGenTextures); the name is read at once, before another call reuses the buffer.
 */
final class SharedBuffers {
	/**
	 * Read the name at once, since the next glGenTextures call overwrites it.
	 */
	static int[] intBuffer = new int[1];
}
