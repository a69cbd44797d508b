/**
 * One item lying on a tile, held in its tile's GroundItemPile. width holds the item id and height
 * the stack size.
 */
final class GroundItem extends Resource {
	int width;
	int height;

	GroundItem(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
