/**
 * The placement of a loading bar built from six sprites (OverlayColorLookupSegmented): the sprite
 * files of the fill segment, the track, the left and right caps and the top and bottom edges.
 */
class SegmentedBarDescriptor extends SpawnDescriptor {
	/**
	 * Each of the six fields holds a sprite file id, not a loaded image.
	 */
	int segmentSprite;
	int trackSprite;
	int leftSprite;
	int rightSprite;
	int topSprite;
	int bottomSprite;

	SegmentedBarDescriptor(TileVertexBuffer layout, ObjectType metrics, int offsetX, int offsetY, int width, int height,
			int labelOffset, int fileId, int labelX, int segmentSprite, int trackSprite, int leftSprite,
			int rightSprite, int topSprite, int bottomSprite) {
		// The placement arguments go to SpawnDescriptor; only the six sprite ids are kept here.
		super(layout, metrics, offsetX, offsetY, width, height, labelOffset, fileId, labelX);
		this.segmentSprite = segmentSprite;
		this.trackSprite = trackSprite;
		this.leftSprite = leftSprite;
		this.rightSprite = rightSprite;
		this.topSprite = topSprite;
		this.bottomSprite = bottomSprite;
	}
}
