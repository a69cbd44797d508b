/** SampleRateConverter.rotateQuarter under the name the map builder calls it by; callers pass -2. */
final class RotationOffsets {
	static final int computeRotation(int guard, int z, int x, int rotation) {
		// The arguments go guard, z, x, rotation, unlike RotateIndex, which takes x first.
		return SampleRateConverter.rotateQuarter(guard, z, x, rotation);
	}
}
