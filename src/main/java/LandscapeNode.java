/**
 * The merged wall shapes of the scene (TileShapeBuilder.buildTerrainShapes fills the first
 * ShapeState.shapeCount). At most two per tile of the largest scene (4 planes of 256 by 256).
 */
final class LandscapeNode {
	/**
	 * 2 × 4 × 256 × 256 = 524288 slots, made up front and empty.
	 */
	static TerrainShape[] shapes = new TerrainShape[2 * 4 * 256 * 256];
}
