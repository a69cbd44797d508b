/**
 * The placement of a loading bar drawn with one sprite (OverlayColorLookupRanged): the sprite
 * file of the bar and the colour of the one-pixel frame around it.
 */
final class SpriteBarDescriptor extends SpawnDescriptor {
	int fillColor;
	int sprite;

	/**
	 * Sprite comes before fillColor in the arguments, which is the reverse of the field order.
	 */
	SpriteBarDescriptor(TileVertexBuffer layout, ObjectType metrics, int offsetX, int offsetY, int width, int height,
			int labelOffset, int fileId, int labelX, int sprite, int fillColor) {
		super(layout, metrics, offsetX, offsetY, width, height, labelOffset, fileId, labelX);
		this.sprite = sprite;
		this.fillColor = fillColor;
	}
}
