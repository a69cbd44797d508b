/**
 * The volume of one sound of an animation sequence. The sequence gives two bounds for each of its
 * sounds (ErrorWrapper.soundVolumes and soundRadii), and each play takes a volume between them.
 */
final class VolumeMath {

	/** A volume picked at random from first to second, both included, in either order. Callers pass 2. */
	static final int computeVolume(int guard, int first, int second) {
		int low = first < second ? first : second;
		int high = first < second ? second : first;
		// The + 1 makes both bounds reachable: first 5 and second 3 give 3, 4 or 5, each equally
		// likely.
		return low + (int) (Math.random() * (high - low + 1));
	}
}
