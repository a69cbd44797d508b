/**
 * Whether a loc of shape type is a corner wall (shapes 1 and 3); LongNodeTable.isValidFlagPair
 * tells the walls that run along a side (0 and 2). ProfiledTerrainBuilder.addSceneObject keeps
 * only the walls that cast shadows while ChatConstants.useDirectRender is on. Callers pass -18.
 */
final class ShapeMasks {

	static final boolean matches(int type, int guard) {
		// Shapes 0 and 2 are side walls; any other type, 4 and up included, is false.
		return type == 1 || type == 3;
	}
}
