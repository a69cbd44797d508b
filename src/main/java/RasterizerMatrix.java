/**
 * A matrix of a hardware toolkit: besides the transforms of every toolkit's matrix (Rasterizer),
 * it can be set directly from scales, an affine map and a translation, which is how sprites are
 * placed on the screen and in texture space.
 */
abstract class RasterizerMatrix extends Rasterizer {

	/** Sets the matrix to a scale of scaleX, scaleY and scaleZ. Callers pass -89. */
	abstract void setScale(float scaleY, float scaleX, float scaleZ, byte guard);

	/**
	 * Sets the linear part: x' = xx * x + yx * y + zx * z, y' = xy * x + yy * y + zy * z,
	 * z' = xz * x + yz * y + zz * z.
	 */
	abstract void setAffine(float xz, float xx, float yx, float zz, float yz, float xy, float zx, int guard, float zy, float yy);

	/** Sets the translation. Callers pass 16383. */
	abstract void setTranslation(float x, float z, int guard, float y);

	/**
	 * Replaces this matrix's whole transform with other's.
	 */
	abstract void copyFrom(RasterizerMatrix other);

	/** Scales the matrix by scaleX, scaleY and scaleZ after its present transform. */
	abstract void scaleBy(float scaleX, float scaleY, int guard, float scaleZ);

	/** Writes the 4x4 matrix into out (16 floats), by columns when transpose is set, for the device. */
	abstract float[] copyTo(float[] out, boolean transpose);

	/** Writes the two rows of the texture transform into out (8 floats) for the device. */
	abstract float[] copyTextureTransform(float[] out, int guard);

	/** Writes the camera's matrix into out (16 floats) for the device. Callers pass 113. */
	abstract float[] copyCameraTransform(int guard, float[] out);
}
