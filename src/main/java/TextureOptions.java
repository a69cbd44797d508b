/**
 * Whether the scene is built with textures (StateOwner.textureDetail on): a ground built without
 * them is told to draw flat colours (TerrainBuilder.renderPlanes). Textures are on until the map
 * loader says otherwise.
 */
final class TextureOptions {
	/**
	 * Static, so one setting covers every scene built after it changes.
	 */
	static boolean enabled = true;
}
