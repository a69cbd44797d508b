/**
 * The interfaces' archives, handed over at startup (loadStrings), the session's saved login text
 * (text: base64 of the encrypted login token that the page gives, null for a login by name and
 * password; ViewportLayout.setGameState and SmoothAngle.loadStreamData choose by it), and the
 * widest aspect the 3D view may take (maxRatio, ViewportLayout.computeViewport).
 */
final class StringSource {
	static String text;
	static int maxRatio = 32767;
	/** The font metrics archive (index 13) that interface text is measured with. */
	static FileSystem fontMetrics;

	/**
	 * Sets the archives interfaces are read from: their models, the interfaces themselves, the
	 * font metrics and the sprites; and makes the table of loaded interfaces.
	 */
	static final void loadStrings(FileSystem models, FileSystem interfaces, byte guard, FileSystem metrics, FileSystem sprites) {
		ModelArchive.modelIndex = models;
		RenderLayer.archive3 = interfaces;
		fontMetrics = metrics;
		MapRegionLoader2.spriteIndex = sprites;
		ByteArrayNode.allocateRegionArrays(true);
	}
}
