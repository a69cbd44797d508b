/**
 * The piles of items lying on the map, keyed plane << 28 | x << 14 | y.
 */
final class GroundItems {
	/**
	 * For example, plane 1, x 3200, y 3200 gives 268435456 + 52428800 + 3200 = 320867456. x and y
	 * must stay below 16384 or the parts of the key overlap.
	 */
	static TrigTable table = new TrigTable(16384);
	/** The region update (SceneOpcodes.handleSceneOpcode) that takes an item off a tile's pile. */
	static TextDecoder removeItemPacket = new TextDecoder(7, 3);
}
