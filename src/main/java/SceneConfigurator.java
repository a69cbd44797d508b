/** Sizing the scene for the build area option (DependentSetting.prepareRegionFiles). */
final class SceneConfigurator {
	/**
	 * Sizes the scene for build area area (0 to 3). The scene's arrays are made 104 tiles a side at
	 * the start, and the sizes of the larger areas are not known from the code, so every area builds
	 * a scene of 104 by 104 tiles. Callers pass -2.
	 */
	static final void configure(int area, int guard) {
		// 104 tiles a side, which is 13 chunks of 8.
		ByteStore.mapSize = 104;
		SceneSize.mapLength = 104;
		// MapConfig.mapWidth is the same extent under the name TileShapeBuilder and others read.
		MapConfig.mapWidth = SceneSize.mapLength;
	}
}
