/**
 * The placement of a loading-screen element as the loading-screen description gives it
 * (GlIndexBuffer.readDescriptor): the horizontal and vertical alignment (layout, metrics), the
 * offset from the aligned position, the element's size, and for its label the y offset, the font
 * file and the colour.
 */
class SpawnDescriptor {
	/** The cursor of the scene menu's walk entry, -1 for the default. */
	static int actionParam = -1;
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/** The huffman archive (index 10), opened at startup (StartupLoader). */
	static FileSystem archive10;
	TileVertexBuffer layout;
	ObjectType metrics;
	int offsetX;
	int offsetY;
	int width;
	int height;
	/**
	 * The last three fields describe the element's label, not the element itself.
	 */
	int labelOffset;
	int fileId;
	int labelX;

	/**
	 * Stores the arguments unchecked and in order. SpriteBarDescriptor passes its first nine
	 * straight through, so the order must match.
	 */
	SpawnDescriptor(TileVertexBuffer layout, ObjectType metrics, int offsetX, int offsetY, int width, int height,
			int labelOffset, int fileId, int labelX) {
		this.layout = layout;
		this.metrics = metrics;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.labelOffset = labelOffset;
		this.fileId = fileId;
		this.labelX = labelX;
	}
}
