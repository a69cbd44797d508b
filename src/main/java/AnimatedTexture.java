/**
 * The textures of a material that animates (TexGenEffect): either 16 frames shown one after
 * another, or one volume texture whose depth coordinate runs with the animation tick.
 */
final class AnimatedTexture {
	/**
	 * When true, volumeTexture is used and frames is not; when false, the other way round.
	 */
	boolean use3dTexture;
	Texture[] frames;
	Texture volumeTexture;
}
