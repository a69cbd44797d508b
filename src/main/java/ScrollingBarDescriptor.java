/**
 * The placement of a segmented loading bar whose fill scrolls (OverlayColorLookupSegmentedExt):
 * scrollOffset is the scroll speed, in tenths of a pixel per tick.
 */
final class ScrollingBarDescriptor extends SegmentedBarDescriptor {
	/**
	 * A speed, not a position: in tenths of a pixel per tick, so 15 moves 1.5 pixels a tick.
	 */
	int scrollOffset;

	ScrollingBarDescriptor(TileVertexBuffer layout, ObjectType metrics, int offsetX, int offsetY, int width, int height,
			int labelOffset, int fileId, int labelX, int segmentSprite, int trackSprite, int leftSprite,
			int rightSprite, int topSprite, int bottomSprite, int scrollOffset) {
		// The placement and sprite values go to the segmented bar.
		super(layout, metrics, offsetX, offsetY, width, height, labelOffset, fileId, labelX, segmentSprite, trackSprite,
				leftSprite, rightSprite, topSprite, bottomSprite);
		this.scrollOffset = scrollOffset;
	}
}
