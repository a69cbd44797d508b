/**
 * Where a loc of sizeX by sizeZ tiles at (x, z) of an 8 by 8 chunk lands along z once the chunk is
 * turned rotation quarter turns (see OffsetHelper, which gives x).
 */
final class LocOffsets {
	static final int computeOffset(int sizeZ, boolean guard, int locRotation, int sizeX, int x, int z, int rotation) {
		// An odd loc rotation swaps the footprint, so that a 2 by 1 loc occupies 1 by 2 tiles.
		if ((locRotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeZ;
			sizeZ = swap;
		}
		rotation &= 3;
		if (rotation == 0)
			return z;
		if (rotation == 1)
			return 7 - x - (sizeX - 1);
		if (rotation == 2)
			return 7 - z - (sizeZ - 1);
		return x;
	}
}
