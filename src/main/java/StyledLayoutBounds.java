/**
 * The placement of a plain loading bar (PlainLoadingBar): the filled part is drawn in barColor and
 * the frame around the bar in frameColor.
 */
final class StyledLayoutBounds extends SpawnDescriptor {
	int barColor;
	int frameColor;

	StyledLayoutBounds(TileVertexBuffer layout, ObjectType metrics, int offsetX, int offsetY, int width, int height,
			int labelOffset, int fileId, int labelX, int barColor, int frameColor) {
		// The position, size and label fields go to SpawnDescriptor; only the two colours are kept
		// here.
		super(layout, metrics, offsetX, offsetY, width, height, labelOffset, fileId, labelX);
		this.barColor = barColor;
		this.frameColor = frameColor;
	}
}
