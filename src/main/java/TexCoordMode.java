/**
 * A way of generating texture coordinates; TextureData.getWrapMode gives its OpenGL constant:
 * eye-linear (0x2400), normal map (0x8511) or reflection map (0x8512).
 */
final class TexCoordMode {
	static TexCoordMode eyeLinear = new TexCoordMode();
	static TexCoordMode reflectionMap = new TexCoordMode();
	static TexCoordMode normalMap = new TexCoordMode();
}
