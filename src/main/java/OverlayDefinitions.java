/**
 * The source of textures that a toolkit draws with: each texture id has a definition (its size,
 * format, blending and wrapping) and pixels that the source makes from the texture's operation
 * tree (TextureResource) once the files it needs are loaded. ImageSource is the one the game uses.
 */
interface OverlayDefinitions {

	/** Whether every file and definition the texture needs is loaded, so its pixels can be made. */
	boolean isReady(int guard, int id);

	/** The texture's definition. */
	MenuBuilder getDefinition(int id, int guard);

	/** Four floats per pixel (red, green, blue, light), for toolkits that take float textures. */
	float[] getFloatPixels(boolean flip, float brightness, int width, int id, int height, int guard);

	/** ARGB pixels, the alpha taken from the texture's light layer. */
	int[] getAlphaPixels(int guard, int width, int height, boolean flip, int id, float brightness);

	/** Opaque RGB pixels; black stays 0, which toolkits treat as transparent. */
	int[] getPixels(int guard, float brightness, int width, int id, int height, boolean flip);
}
