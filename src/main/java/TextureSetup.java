/**
 * What models are drawn with, set at startup (StartupLoader): the model archive and the texture
 * source that gives each texture's definition and pixels.
 */
final class TextureSetup {
	static FileSystem modelArchive;
	static OverlayDefinitions textureSource;

	/**
	 * Sets both together, so models and their textures come from the same setup call.
	 */
	static final void setup(FileSystem models, boolean guard, OverlayDefinitions textures) {
		modelArchive = models;
		textureSource = textures;
	}
}
