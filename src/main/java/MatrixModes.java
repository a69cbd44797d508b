/**
 * The matrix a hardware toolkit loads for texture coordinates (HardwareToolkit.loadMatrix).
 */
final class MatrixModes {
	/**
	 * One instance, made once and used for every texture matrix load.
	 */
	static TextureStageConstant textureMode = new TextureStageConstant(1);
}
