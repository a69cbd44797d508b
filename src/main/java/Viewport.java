/**
 * Hands the view distance (ViewOffset.viewSize, TileSearch.applyDisplaySettings works it out) to
 * the toolkit.
 */
final class Viewport {

	static final void recalculate(boolean force, byte guard) {
		// Without a toolkit nothing is set; a later call must hand the distance over.
		if (GraphicsHolder.graphics != null)
			GraphicsHolder.graphics.setFog(ViewOffset.viewSize);
	}
}
