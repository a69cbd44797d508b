/**
 * For each rotation of a diagonal wall decoration, the step along z into the tile (see
 * RotationTables.rotationScaleX).
 */
final class RotationTablesZ {
	/**
	 * In the same order as rotationScaleX: rotation 0 steps x by +1 and z by -1.
	 */
	static int[] rotationScaleZ = { -1, -1, 1, 1 };
}
