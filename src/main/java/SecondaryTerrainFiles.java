/**
 * The secondary terrain ("um") file of each region of the area being loaded, once it has arrived.
 */
final class SecondaryTerrainFiles {
	/**
	 * A region's entry stays null until its file has arrived.
	 */
	static byte[][] terrain;
}
