/**
 * The side bit of a wall piece for each of its four rotations (WaveformTextureOperation.
 * getRotationEntry): west, north, east, south. Corner pieces take RotationTableB.entries.
 */
final class DirectionOffsets {
	static int[] offsets = { 1, 2, 4, 8 };
}
