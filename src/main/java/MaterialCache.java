/** The materials the scene was drawn with; TileShapeBuilder.clearWorldData drops them with the world. */
final class MaterialCache {
	/**
	 * Null once the world has been cleared.
	 */
	static Object[] materials;
}
