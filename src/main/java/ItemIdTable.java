/**
 * The item ids that an appearance refers to by index (an appearance value of 0x8000 plus the
 * index, Player.readAppearance), from the appearance configuration that startup reads.
 */
final class ItemIdTable {
	/**
	 * Null until startup reads the configuration. Indexed by the appearance value minus 0x8000.
	 */
	static int[] ids;
}
