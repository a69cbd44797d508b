/**
 * The chunk x (8 tiles a chunk), in world coordinates, of the centre of the loaded area.
 */
final class MapCenter {
	/**
	 * In chunk units: chunk 400 begins at tile x 400 * 8 = 3200.
	 */
	static int centerX;
}
