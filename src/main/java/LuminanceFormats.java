/**
 * The two one-channel pixel formats, told apart by identity: alpha (GL_ALPHA) and luminance
 * (GL_LUMINANCE). The class also holds the error reporter that startup creates and a counter of
 * menu options added.
 */
final class LuminanceFormats {
	static PixelFormat alphaFormat = new PixelFormat(1);
	static PixelFormat luminanceFormat = new PixelFormat(1);
	static ErrorReporter errorReporter;
	static int optionCount;
}
