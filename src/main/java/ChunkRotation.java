/** TileRotationX.rotate under the name the map builder calls it by; callers pass 65. */
final class ChunkRotation {
	static final int rotateX(int x, byte guard, int rotation, int z) {
		// All four arguments are passed on unchanged, the guard included.
		return TileRotationX.rotate(x, guard, rotation, z);
	}
}
