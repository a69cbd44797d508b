/**
 * The largest build area the memory allows, by the same steps as the build area option
 * (CapacityTierOption): under 96 MB 0, under 128 MB 1, under 192 MB 2, else 3.
 */
final class BuildAreaLimits {

	/** Callers pass -129. */
	static final int getMaxBuildArea(int memoryMb, int guard) {
		// The bounds are exclusive: exactly 96 MB gives 1, and exactly 192 MB gives 3.
		if (memoryMb < 96)
			return 0;
		if (memoryMb < 128)
			return 1;
		if (memoryMb < 192)
			return 2;
		return 3;
	}
}
