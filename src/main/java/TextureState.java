/**
 * What texture operations read while a texture is made: the texture source, for operations that
 * sample another texture (TextureImageOperation), set once the texture archives are open and again
 * by each build; the sprite archive for operations that read sprites; and the group of that
 * archive the sprites sit in, -1 where each sprite is a group of its own.
 */
final class TextureState {
	/**
	 * Replaced by each build, so an operation reads the source of the texture being built.
	 */
	static OverlayDefinitions textureSource;
	static FileSystem fileSystem;
	static int groupId = -1;
}
