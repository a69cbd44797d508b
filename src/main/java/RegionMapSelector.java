/** DefaultOnStateHandler.selectRegionMaps under the name SceneTile2.renderScene calls it by. */
final class RegionMapSelector {

	static final void selectRegionMaps(boolean alternate) {
		// Passes alternate through unchanged and does no work of its own.
		DefaultOnStateHandler.selectRegionMaps(alternate);
	}
}
