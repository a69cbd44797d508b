/**
 * Sets the scene graph up for a newly loaded area (RegionLoader.loadAndBuildRegion): the toolkit
 * it is drawn with, the tile size, its planes and size in tiles, how far around the camera it is
 * drawn, and whether it has a second (secondary layer) scene; then empty tiles and grounds, and
 * the visibility grids the draw distance needs.
 */
final class Scene {

	static final void init(RenderContext toolkit, int setting, int tileShift, int planes, int width, int length,
			int drawDistance, boolean secondary, boolean shadowLayer) {
		SceneSetup.toolkit = toolkit;
		TileScale.shift = tileShift;
		// A tileShift of 9 gives tiles of 512 fine units.
		TileScale.tileUnit = 1 << tileShift;
		SceneConstants.tileShift = tileShift;
		SceneConstants.tileSize = 1 << tileShift;
		// Half a tile: 256 for a shift of 9.
		SceneConstants.spareCounterB = 1 << tileShift >> 1;
		MapHeightLimit.limit = width;
		MapLength.unusedCounterE = length;
		PlaneStart.value = 0;
		PlaneEnd.value = planes;
		BoxOccluder.regionOffset = drawDistance;
		GroundLayer.groundTiles = new SceneTile[planes][width][length];
		LightMesh.regions = new RegionScene[planes];
		ConnectionState.packed = new long[planes][width][length];
		if (secondary) {
			SecondaryLayer.secondaryTiles = new SceneTile[1][width][length];
			// The secondary layer is a single plane.
			DefaultSceneArray.defaultGrounds = new RegionScene[1];
		} else {
			SecondaryLayer.secondaryTiles = null;
			DefaultSceneArray.defaultGrounds = null;
		}
		// The grids span the camera's tile plus drawDistance on each side: a distance of 25 gives
		// 51.
		int span = drawDistance + drawDistance + 1;
		BlockMap.blocked = new boolean[span][span];
		VisibilityMap.emptyBools = new boolean[span][span];
		// Points sit on tile corners, so there is one more of them each way than there are tiles.
		TextureUploader.pointVisibility = new boolean[span + 1][span + 1];
		CameraRotation.rowBuffer = new int[span + 1];
		client.levelVisibility = new boolean[planes][span][span];
		VisibilityCache.allVisible = null;
		DefaultOnStateHandler.selectRegionMaps(false);
	}
}
