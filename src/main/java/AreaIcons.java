/**
 * The static elements of the world map area (their indices, as IntNodes) that lie on or reach
 * into the loaded map, and so show on the minimap; SizedGlTexture.buildMinimapTexture fills it.
 */
final class AreaIcons {
	/**
	 * Holds IntNode indices, not the elements; filled when the minimap texture is built.
	 */
	static DoublyLinkedList visible = new DoublyLinkedList();
}
