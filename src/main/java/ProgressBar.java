/**
 * Draws how far the map region has been built (LoadingStage.progress, in percent) as a bar in an
 * interface component (TextureSprite.drawWidgetTree, for content type
 * LightnessSums.defaultDistance).
 */
final class ProgressBar {
	private static CacheEntry barSprite;
	private static FileIndex barImage;
	private static RenderContext barToolkit;

	/**
	 * The bar image is stretched over the done part of the box; without an image the done part is
	 * filled white. filled is passed true.
	 */
	static final void drawProgressBar(int height, boolean filled, int y, RenderContext toolkit, FileIndex bar, int width, int x) {
		// Progress is clamped to 0..100 first. For example, width 200 at 45 percent fills 90
		// pixels.
		int done = width * Math.max(0, Math.min(100, LoadingStage.progress)) / 100;
		// Nothing is drawn at zero progress or zero width.
		if (done <= 0)
			return;
		if (bar == null) {
			toolkit.fillRectImpl(x, y, done, height, 0xffffffff, 0);
			return;
		}
		// The sprite is loaded again only when the image or the toolkit differs from the last
		// call.
		if (barSprite == null || barImage != bar || barToolkit != toolkit) {
			barSprite = toolkit.loadEntry(bar, true);
			barImage = bar;
			barToolkit = toolkit;
		}
		barSprite.fillRect(x, y, done, height);
	}
}
