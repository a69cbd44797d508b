/**
 * The fixed vertex program a hardware toolkit draws the ground with (HardwareToolkit.getProgram):
 * what it does with the vertices' texture coordinates.
 */
interface ShaderInstance {
	/**
	 * Loads the transform of the texture coordinates: scales, offsets and shears of the u and v
	 * axes. Callers pass 37 for guard.
	 */
	void setMatrix(float scaleU, float scaleV, float shearU, float shearV, float offsetU, float offsetV, float offsetW, int guard, float scaleW, float shearW);

	/** Shifts the texture coordinates by whole texels. */
	void setOffset(int u, int v, int w);
}
