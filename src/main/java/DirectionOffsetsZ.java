/**
 * For each rotation of a wall (west, north, east, south), the step along z from the wall into its
 * tile: a wall decoration of shape 5 is pushed out that way (ProfiledTerrainBuilder.addSceneObject;
 * DirectionOffsets.dirOffsetX is the step along x).
 */
final class DirectionOffsetsZ {
	/**
	 * Indexed by rotation: north steps -1 along z and south steps +1.
	 */
	static int[] dirOffsetZ = { 0, -1, 0, 1 };
}
