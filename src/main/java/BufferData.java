/**
 * The type of the values held in a texture or vertex buffer, with its size in bytes: unsigned
 * bytes (pixels, colours), half floats and floats (positions, coordinates). A vertex element of n
 * values of a type takes n * size bytes.
 */
final class BufferData {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	static BufferData byteData = new BufferData(1);
	static BufferData halfFloatData = new BufferData(2);
	/**
	 * Example: three float values take 3 * 4 = 12 bytes.
	 */
	static BufferData floatData = new BufferData(4);
	/* Archive 16, opened at startup; its load policy follows the game mode. */
	static FileSystem archive16;
	int size;

	/**
	 * Private, so these three shared instances are the only ones.
	 */
	private BufferData(int size) {
		this.size = size;
	}
}
