/**
 * How the textures of a model's texture groups are laid on it (Player.computeTextureMapping): per
 * group the centre of its faces and the matrix (nine floats, row by row) that turns a point
 * relative to that centre into texture space; null entries for groups that are mapped flat.
 */
final class TextureMapping {
	int[] centerX;
	int[] centerY;
	int[] centerZ;
	float[][] matrices;

	/**
	 * Stores the given arrays themselves, so they must stay parallel, with one entry per texture
	 * group.
	 */
	TextureMapping(int[] centerX, int[] centerY, int[] centerZ, float[][] matrices) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.matrices = matrices;
	}
}
