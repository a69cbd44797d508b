import java.awt.Canvas;

/**
 * The two one-channel pixel formats, told apart by identity: alpha (GL_ALPHA) and luminance
 * (GL_LUMINANCE). The class also holds the error reporter that startup creates, the factory of
 * toolkit id 5 and a counter of menu options added.
 */
final class LuminanceFormats {
	/**
	 * Both formats are built alike with one channel, so compare them by identity, never by
	 * contents.
	 */
	static PixelFormat alphaFormat = new PixelFormat(1);
	static PixelFormat luminanceFormat = new PixelFormat(1);
	static ErrorReporter errorReporter;
	static int optionCount;

	/**
	 * Makes the toolkit RenderContext.createRenderer's id 5 names for canvas (shaders is the archive
	 * its shader programs come from); a guard other than 54 makes none.
	 */
	static final RenderContext createRenderer(OverlayDefinitions textures, byte guard, Canvas canvas, FileSystem shaders,
			int antialiasing) {
		// Any other guard returns null, so a caller must pass 54 to get a toolkit.
		if (guard != 54)
			return null;
		return new ShaderRenderer(canvas, textures);
	}

	/**
	 * The texture coordinates of text the toolkit has laid out, keyed by the text; the "cleartext"
	 * console command empties it.
	 */
	static ResourceCache textCoords = new ResourceCache(256);
}
