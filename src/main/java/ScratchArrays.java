/** Four floats for passing a plane or a colour to the OpenGL toolkit without making an array each time (TexGenEffect). */
final class ScratchArrays {
	/**
	 * Shared, so the toolkit must take the values before the next call refills them.
	 */
	static float[] floats = new float[4];
}
