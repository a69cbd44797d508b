/**
 * A loc that covers a rectangle of tiles (TileSearch): its rotation, its loc type and shape
 * (objectType and objectIndex, as the map gives them) and the size it was placed with.
 */
abstract class SearchBase extends SceneEntity {
	int rotation;
	int objectType;
	int objectIndex;
	/**
	 * Stored as a byte, so the placed size must fit in -128 to 127.
	 */
	byte size;
}
