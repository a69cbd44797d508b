/**
 * The "n" file of each region of the area being loaded, once it has arrived.
 */
final class ExtraMapFiles {
	/**
	 * A region's slot is null until its file has arrived.
	 */
	static byte[][] data;
}
