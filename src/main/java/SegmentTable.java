/**
 * The projection the scene's draw segments are measured in: segmentSizes[2] is the scale a
 * screen span takes per unit of an entity's size (AccumulatingTimerState.enqueueEntity). Nothing
 * sets it yet, so every entity counts as a point.
 */
final class SegmentTable {
	/**
	 * All three start at 0, so any size scales to a zero span.
	 */
	static int[] segmentSizes = new int[3];
}
