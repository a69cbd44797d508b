/**
 * The side bit of a wall piece for each of its four rotations (WaveformTextureOperation.
 * getRotationEntry): west, north, east, south. Corner pieces take RotationTableB.entries.
 */
final class DirectionOffsets {
	/**
	 * A distinct bit for each rotation: west 1, north 2, east 4, south 8.
	 */
	static int[] offsets = { 1, 2, 4, 8 };
	/**
	 * For each rotation of a wall, the step along x from the wall into its tile: a wall decoration of
	 * shape 5 is pushed out that way (ProfiledTerrainBuilder.addSceneObject; DirectionOffsetsZ).
	 */
	static int[] dirOffsetX = { 1, 0, -1, 0 };
}
