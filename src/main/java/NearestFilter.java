/**
 * The texture filter that samples the nearest texel (LocationSpawn.smoothFilter is the other).
 */
final class NearestFilter {
	static TextureStageConstant sharpFilter = new TextureStageConstant(0);
}
