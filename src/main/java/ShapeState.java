/** How many of LandscapeNode.shapes the last TileShapeBuilder.buildTerrainShapes filled. */
final class ShapeState {
	/**
	 * Read only the first shapeCount entries of LandscapeNode.shapes.
	 */
	static int shapeCount;
}
