/**
 * The segments the scene is split into for drawing (LoadState2.findSegmentIndex): where each
 * starts and how long it is (ActionState.nextId of them).
 */
final class SegmentLayout {
	/**
	 * The two arrays are indexed alike: entry i gives the start and the length of segment i.
	 */
	static int[] segmentStarts;
	static int[] segmentLengths;
}
