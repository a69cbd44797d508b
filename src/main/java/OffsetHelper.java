/**
 * Where a loc of sizeX by sizeZ tiles at (x, z) of an 8 by 8 chunk lands along x once the chunk is
 * turned rotation quarter turns (ProfiledTerrainBuilder.decodeLocations; LocOffsets gives z). A loc
 * turned an odd number of quarters (locRotation) lies with its sides swapped.
 */
final class OffsetHelper {
	static final int computeOffset(int sizeX, int rotation, int z, boolean guard, int sizeZ, int locRotation, int x) {
		// The loc's sides are swapped first, so rotations 2 and 3 subtract its turned extent.
		if ((locRotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeZ;
			sizeZ = swap;
		}
		// The & 3 brings any rotation, even a negative one, into 0 to 3.
		rotation &= 3;
		if (rotation == 0)
			return x;
		if (rotation == 1)
			return z;
		// For example, x 2 and sizeX 3 give 7 - 2 - 2 = 3, the far edge mirrored.
		if (rotation == 2)
			return 7 - x - (sizeX - 1);
		return 7 - z - (sizeZ - 1);
	}
}
