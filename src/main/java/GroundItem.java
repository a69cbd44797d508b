/**
 * One item lying on a tile, held in its tile's GroundItemPile. width holds the item id and height
 * the stack size.
 */
final class GroundItem extends Resource {
	/** The server packet with opcode 59 (a byte gives its length): adds, changes or removes a clan member. */
	static Cache cache = new Cache(59, -1);
	/**
	 * The item id, whatever the field's name.
	 */
	int width;
	/**
	 * The stack size.
	 */
	int height;

	GroundItem(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
