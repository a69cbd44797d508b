/**
 * A one-int buffer that GlRenderbuffer reads a generated render buffer name back through
 * (glGenRenderbuffersEXT); the name is read at once, before another call reuses the buffer.
 */
final class ScratchData {
	/**
	 * One slot for one name per call; shared, so read it at once.
	 */
	static int[] tempIds = new int[1];
}
