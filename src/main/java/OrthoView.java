/** Applying the orthographic view's options ("ortho", "orthotilesize"). */
final class OrthoView {
	/**
	 * Builds the map again, so that the scene is made for the orthographic mode and tile size now
	 * set. Callers pass -117 and -80.
	 */
	static final void refresh(int guard) {
		// A region reset makes the scene be built again under the new settings.
		RegionLoader.reset(11);
	}
}
