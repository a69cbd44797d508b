/**
 * For each rotation of a diagonal wall decoration (shapes 6 to 8: the north-west, north-east,
 * south-east and south-west corners), the step along x into the tile (ProfiledTerrainBuilder.
 * addSceneObject; RotationTablesZ.rotationScaleZ is the step along z).
 */
final class RotationTables {
	/**
	 * Indexed by rotation 0 to 3, and paired entry for entry with RotationTablesZ.rotationScaleZ.
	 */
	static int[] rotationScaleX = { 1, -1, -1, 1 };
}
