/**
 * DefaultOnStateHandler.selectRegionMaps under the name RegionLoader.loadAndBuildRegion calls it
 * by: while the secondary map is built its tiles and grounds are the ones in use.
 */
final class LayerSetting {

	/**
	 * A plain forward; the argument goes through unchanged.
	 */
	static final void setSecondaryActive(boolean active) {
		DefaultOnStateHandler.selectRegionMaps(active);
	}
}
